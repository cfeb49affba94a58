/*
 * Feeds JsonUtil hand-written JSON in the server's shapes and checks what it produces: model
 * lists, single models, stored ad rows and saved preferences. Each test builds its input with
 * org.json, whose parser accepts the single-quoted strings used here. The helpers at the end build
 * order rows and reduce parsed orders to their ids.
 */
package com.example.art_android.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.example.art_android.base.db.AD_Operation;
import com.example.art_android.model.AdModel;
import com.example.art_android.model.CommentModel;
import com.example.art_android.model.ExhibitionModel;
import com.example.art_android.model.LeftMessageModel;
import com.example.art_android.model.NewsMedel;
import com.example.art_android.model.OrderModel;
import com.example.art_android.model.ProduceInfoModel;
import com.example.art_android.model.ProduceModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** JsonUtil on answers in the shapes the server sends. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    /**
     * The Robolectric application, passed to every JsonUtil call and to AD_Operation.getInstance.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void failedAnswerKeepsStatusAndInfo() throws Exception {
        // The status is sent as a number and read back with getString and parseInt, so the check
        // is on the value 1, not on its JSON type.
        JSONObject answer = JsonUtil.getJsonObject("{'status':1,'info':'该手机号已注册'}");

        assertEquals(1, Integer.parseInt(answer.getString(JsonUtil.STATUS)));
        assertEquals("该手机号已注册", answer.getString(JsonUtil.INFO));
    }

    /** New ads replace the stored ones; an empty list keeps them for offline use. */
    @Test
    public void adAnswerReplacesStoredAdsAndEmptyAnswerKeepsThem() {
        AD_Operation ads = AD_Operation.getInstance(context);
        // First answer: two ads, so two rows are stored.
        JsonUtil.getAdJsonData(context, "[{'imgpath':'a.png','url':'u','articleid':'1','title':'A'},"
                + "{'imgpath':'b.png','url':'u','articleid':'2','title':'B'}]");
        assertEquals(2, ads.selectADData().size());

        // After this empty answer the count is still 2, not 0.
        JsonUtil.getAdJsonData(context, "[]");
        assertEquals(2, ads.selectADData().size());

        // A one-item answer replaces both earlier rows: the count drops from 2 to 1 and the only
        // row left is c.png.
        JsonUtil.getAdJsonData(context, "[{'imgpath':'c.png','url':'u','articleid':'3','title':'C'}]");
        List<AdModel> stored = ads.selectADData();
        assertEquals(1, stored.size());
        assertEquals("c.png", stored.get(0).getImgPath());
    }

    /** Sale lists need a price; a row missing a required key ends the list after the rows before it. */
    @Test
    public void produceListKeepsRowsBeforeBadRow() throws Exception {
        // Row 2 has no price; row 3 is complete but comes after it.
        JSONArray rows = new JSONArray("[{'id':'1','imageurl':'u','title':'t','price':1200},"
                + "{'id':'2','imageurl':'u','title':'t'},{'id':'3','imageurl':'u','title':'t','price':5}]");

        // With type 2, parsing stops at row 2, so only row 1 is returned, and its numeric price
        // 1200 comes back as the string "1200".
        List<ProduceModel> market = JsonUtil.getArtistProduceListData(context, rows, 2);
        assertEquals(1, market.size());
        assertEquals("1200", market.get(0).getProducePrice());
        // With type 0 the missing price does not stop parsing, so all three rows are returned.
        assertEquals(3, JsonUtil.getArtistProduceListData(context, rows, 0).size());
    }

    @Test
    public void orderListFiltersByType() throws Exception {
        // Three orders with statuses 0, 1 and 2, in that order.
        JSONArray orders = new JSONArray("[" + order("o0", 0) + "," + order("o1", 1) + "," + order("o2", 2) + "]");

        // Type "b" keeps statuses 1 and 2, type "c" keeps status 0, and type "a" keeps all three
        // in the answer's order.
        assertEquals(Arrays.asList("o1", "o2"), orderIds(JsonUtil.getMyOrderListData(context, orders, "b")));
        assertEquals(Arrays.asList("o0"), orderIds(JsonUtil.getMyOrderListData(context, orders, "c")));
        List<OrderModel> all = JsonUtil.getMyOrderListData(context, orders, "a");
        assertEquals(Arrays.asList("o0", "o1", "o2"), orderIds(all));
        // The numeric status 2 is read back as "2", and the order's first shop entry gives its
        // product id, "s-o2".
        assertEquals("2", all.get(2).getOrderStatus());
        assertEquals("s-o2", all.get(2).getOrderProduceModelList().get(0).getOrderProduceId());
    }

    /** Images are read from the item itself, also when it carries comments or replies. */
    @Test
    public void newsAndBoardItemsKeepImagesBesideComments() throws Exception {
        // The comment's own imgpath must not reach the news item's images, and imgpath3 is a
        // single space.
        List<NewsMedel> news = JsonUtil.getArtistNewsListData(context, new JSONArray(
                "[{'id':'1','content':'text','addtime':'t','commentlist':[{'id':'9','addtime':'t',"
                        + "'username':'u','content':'nice','imgpath':'face.png'}],"
                        + "'imgpath1':'p1','imgpath2':'p2','imgpath3':' ','imgpath4':'p4'}]"));
        // The list ends at the blank imgpath3, so p4 after it is not kept either.
        assertEquals(Arrays.asList("p1", "p2"), news.get(0).getImgs());
        CommentModel comment = news.get(0).getCommentList().get(0);
        // The comment's username becomes its name and its imgpath becomes its image path.
        assertEquals("u", comment.getCommentName());
        assertEquals("face.png", comment.getCommentImgPath());

        List<LeftMessageModel> board = JsonUtil.getLeftMessageListData(context, new JSONArray(
                "[{'username':'u','content':'hi','replylist':[{'id':'9','addtime':'t',"
                        + "'username':'r','content':'re','userface':'f.png'}],'img1':'i1'}]"));
        assertEquals(Arrays.asList("i1"), board.get(0).getImgs());
        // A board item with no id key gets an empty id, not null.
        assertEquals("", board.get(0).getId());
        // In a reply, userface is the key that gives the image path.
        assertEquals("f.png", board.get(0).getCommentList().get(0).getCommentImgPath());
    }

    @Test
    public void singleObjectParsers() throws Exception {
        // Only the first element of the array is read; isbuy 1 becomes the string "1".
        ProduceInfoModel info = JsonUtil.getProduceInfoData(context, new JSONArray("[{'collection':3,'comments':2,"
                + "'content':'c','good':5,'imgpath':'p','isbuy':1,'price':1200,'title':'荷','metarial':'m',"
                + "'frametype':0,'size':'s','beianma':'b','author':'a','year':'1990'}]"));
        assertEquals("荷", info.getProduceInfoTitle());
        assertEquals("1", info.getProduceInfoIsBuy());
        // An empty array gives null from getProduceInfoData, but a non-null object from
        // getPaintInfoData.
        assertNull(JsonUtil.getProduceInfoData(context, new JSONArray()));
        assertNotNull(JsonUtil.getPaintInfoData(context, new JSONArray()));
    }

    @Test
    public void exhibitionParsersReadTheWholeAnswer() throws Exception {
        // Both exhibition parsers take the whole answer object and find the images array and the
        // first exhibitioninfo entry inside it.
        JSONObject answer = new JSONObject("{'status':0,'images':[{'imgpath':'a'},{'imgpath':'b'}],"
                + "'exhibitioninfo':[{'title':'T','content':'c','startdate':'s','enddate':'e','name':'n',"
                + "'address':'ad','city':'ci','organizers':'o','suborganizers':'so','plan':'p','shiping':'sp'}]}");

        assertEquals(Arrays.asList("a", "b"), JsonUtil.getExhibitionImgData(context, answer));
        ExhibitionModel exhibition = JsonUtil.getExhibitionInfoData(context, answer);
        assertEquals("T", exhibition.getTitle());
        // The shiping key is what getSp returns.
        assertEquals("sp", exhibition.getSp());
    }

    @Test
    public void personalInfoIsWrittenToPreferences() throws Exception {
        // Numeric values such as id 7 and sums 120 are sent as numbers.
        JsonUtil.makePersonalInfoData(context, new JSONArray("[{'id':7,'phone':'13800000000','zname':'张三',"
                + "'face':'f.png','sex':'1','email':'e@x','nname':'nick','birthday':'1990-01-01','sheng':'浙江',"
                + "'shi':'杭州','occupation':'o','qq':'123','sums':120}]"));

        // The values are read back through SharePreferenceUtil; the numeric sums comes back as the
        // string "120".
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance();
        assertEquals("张三", sp.getRealName());
        assertEquals("f.png", sp.getFace());
        assertEquals("1", sp.getSex());
        assertEquals("nick", sp.getNname());
        assertEquals("杭州", sp.getShi());
        assertEquals("123", sp.getQQ());
        assertEquals("120", sp.getSums());
    }

    /**
     * Builds one order row with a numeric status and one shop entry whose shopid is "s-" plus the
     * order id, so each product can be matched to its order.
     */
    private static String order(String id, int status) {
        return "{'id':'" + id + "','address':'a','receiver':'r','addressid':'1','addtime':'t','allprice':'10','dnum':'d',"
                + "'isdel':'0','status':" + status + ",'shoplist':[{'shopid':'s-" + id + "','imgpath':'p',"
                + "'price':'10','title':'t'}]}";
    }

    /**
     * Keeps the list order, so the assertions check order as well as which orders are present.
     */
    private static List<String> orderIds(List<OrderModel> orders) {
        List<String> ids = new ArrayList<String>();
        for (OrderModel o : orders) {
            ids.add(o.getOrderID());
        }
        return ids;
    }
}
