/*
 * Turns server responses, given as JSON text, parsed objects or arrays, into the app's model
 * objects. Some parsers also hand each record to a local database helper, and one writes user
 * profile fields into preferences. Nearly every parser follows the same path: check the array has
 * elements, loop over it, build a new model from named keys, add it to a list, and on a
 * JSONException print the stack trace and return what was built so far. Single-record parsers
 * build a list the same way but return only its first element. All methods share two static
 * scratch fields, and nested parsers overwrite them during an outer loop.
 */
package com.example.art_android.base.util;

import android.content.Context;
import android.util.Log;

import com.example.art_android.base.db.AD_Operation;
import com.example.art_android.base.db.Art_Operation;
import com.example.art_android.base.db.Artist_Operation;
import com.example.art_android.base.db.Collection_Operation;
import com.example.art_android.base.db.DbConstant;
import com.example.art_android.base.db.Mes_Operation;
import com.example.art_android.base.db.Paint_Art_Operation;
import com.example.art_android.base.db.Sys_Mes_Operation;
import com.example.art_android.model.AdModel;
import com.example.art_android.model.AddressModel;
import com.example.art_android.model.ArtListMedel;
import com.example.art_android.model.ArtModel;
import com.example.art_android.model.AttentionModel;
import com.example.art_android.model.BuyProduceModel;
import com.example.art_android.model.CityModel;
import com.example.art_android.model.CommentModel;
import com.example.art_android.model.ExhibitionModel;
import com.example.art_android.model.GiftcardModel;
import com.example.art_android.model.LeftMessageModel;
import com.example.art_android.model.MessageDetailModel;
import com.example.art_android.model.MessageModel;
import com.example.art_android.model.NewsMedel;
import com.example.art_android.model.OrderModel;
import com.example.art_android.model.OrderProduceModel;
import com.example.art_android.model.PackModel;
import com.example.art_android.model.PainterModel;
import com.example.art_android.model.PriceModel;
import com.example.art_android.model.ProduceInfoModel;
import com.example.art_android.model.ProduceModel;
import com.example.art_android.model.UpdateModel;
import com.example.art_android.model.VerityModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Scratch object shared by every parse method in the class. Each loop iteration overwrites it,
     * and nested parsers called mid-loop (reply, comment and order-item lists) also replace it.
     * Any read of the outer record after such a call must fetch it again from the array, as the
     * image loops below do.
     */
    static JSONObject jsonObject;
    /**
     * Scratch array written by the methods that parse a string or pull a named array out of an
     * object. Methods given a JSONArray argument loop over that argument instead. getAreaListData
     * and getPackingData name their parameter jsonArray, which hides this field inside them.
     */
    static JSONArray jsonArray;
    /**
     * Response-level keys for status, message text, collect flag, user id, artist flag and artist
     * id. These fields are public static but not final, so an assignment anywhere changes the key
     * for every reader. STATUS is also used by getMyOrderListData as the per-order status key.
     */
    public static String STATUS="status";//状态
    public static String INFO="info";//提示信息
    public static String COLLECTSTATUS="collectstatus";//是否收藏
    public static String USER_ID="userid";//用户id
    public static String IS_ARTIST="isartist";//是否是艺术家
    public static String ARTIST_ID="artistid";//艺术家id

    /**
     * Keys naming sections inside response objects. Several share the same text: AD_DATA and
     * EXHIBITION_IMAGES are both "images", EXHIBITION_ARTLIST and ARTIST_PRODUCE_LIST are both
     * "artlist", and BUY_PRODUCE_INFO and ATTENTION_LIST are both "goodlist". Editing one of a
     * pair does not change its twin.
     */
    public static String AD_DATA="images";
    public static String MJ_AD_DATA="images_mj";
    public static String YUN_ART_DATA="art";
    public static String PAINT_ART_DATA="painter";
    public static String EXHIBITION_IMAGES="images";
    public static String EXHIBITION_INFO="exhibitioninfo";
    /**
     * Inside each element of the EXHIBITION_IMAGES array, this key holds the image path that
     * getExhibitionImgData collects.
     */
    public static String EXHIBITION_IMAPATH="imgpath";
    public static String EXHIBITION_ARTLIST="artlist";
    public static String PRODUCTION_INFO="workinfo";
    public static String PRODUCTION_COMMENTS="comments";
    public static String PRODUCTION_LIUYAN="list";
    public static String PAINTER_INFO="artistinfo";
    public static String PAINTER_NEWS_LIST="newlist";
    public static String MJFT_MESSAGE_TYPE="interviews";
    public static String GZPH_MESSAGE_TYPE="attention";
    public static String ZLZX_MESSAGE_TYPE="exhibitioninformation";
    public static String MESSAGE_DETAIL="newinfo";
    public static String CONTACT_US="contactus";
    public static String QUERY_INFO="queryinfo";
    public static String SYSTEM_MESSAGE="notes";
    public static String COLLECTION="collection";
    public static String INFORMATION="infoaction";
    public static String ARTIST="artist";
    public static String ARTIST_INFO="artistinfoation";
    public static String ARTIST_ISATTENTION="isattention";
    public static String ARTIST_LIST="ask";
    public static String ARTIST_PRODUCE_LIST="artlist";
    public static String ART_MARKET_PRODUCE_LIST="marketlist";
    public static String ADDRESS_LIST="addressinfo";
    public static String ADDRESS_DETAIL="addresslist";
    public static String AREA_LIST="arealist";
    public static String APP_UPDATE="appupdate";
    public static String BUY_PRODUCE_INFO="goodlist";
    public static String SEARCH_LIST="sectionlist";
    public static String ATTENTION_LIST="goodlist";
    public static String PACKING_LIST="lists";

    /**
     * 得到json对象
     */
    public static JSONObject getJsonObject(String data){
        try {
            // On success the parsed object is stored in the shared field and that reference is
            // returned. A later parse in this class reassigns the field, but the caller keeps the
            // object it was given.
            jsonObject=new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获得广告栏数据并存入数据库
     */
    public static boolean getAdJsonData(Context context,String jsonStr){
        AdModel ad = null;
        AD_Operation db = null;
        try {
            // The whole string must parse as a JSON array. If it does not, the method returns
            // false before the table is touched, so the stored ads stay as they were.
            jsonArray=new JSONArray(jsonStr);
            if (jsonArray!=null&&jsonArray.length()>0) {
                db =AD_Operation.getInstance(context);
                // The ad table is emptied before any element is read, so stored ads are replaced,
                // never merged. If the third of five elements fails, the table keeps only the
                // first two ads and false is returned. An empty array "[]" skips this block
                // entirely and leaves the previous ads in place.
                db.clearAD();
                for (int i = 0; i <jsonArray.length(); i++) {
                    // Each element must be an object holding all four DbConstant keys. getString
                    // throws when a key is missing, which ends the loop at that element.
                    jsonObject=jsonArray.getJSONObject(i);
                    ad=new AdModel();
                    ad.setImgPath(jsonObject.getString(DbConstant.AD_IMG_PATH));
                    ad.setUrl(jsonObject.getString(DbConstant.AD_URL));
                    ad.setArticleId(jsonObject.getString(DbConstant.AD_ARTICLE_ID));
                    ad.setTitle(jsonObject.getString(DbConstant.AD_TITLE));
                    // Each ad is inserted as soon as its fields are set, so ads parsed before a
                    // failing element remain stored.
                    db.insertAd(ad);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // Returns false only when jsonStr or one of its ads does not parse.
        return true;
    }

    /**
     * 获取云展模式数据
     */
    public static List<ArtModel> getYunArtData(Context context,String jsonStr){
        List<ArtModel> modelList = new ArrayList<ArtModel>();
        ArtModel artModel=null;
        Art_Operation db = null;
        try {
            // A string that does not parse as an array returns the empty list and writes nothing
            // to the store.
            jsonArray=new JSONArray(jsonStr);
            if (jsonArray!=null&&jsonArray.length()>0) {
                // Unlike the ad parser, existing rows are not cleared first. Each parsed
                // exhibition is passed to insertArt, and what happens to an id already stored is
                // up to Art_Operation.
                db=Art_Operation.getInstance(context);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject=jsonArray.getJSONObject(i);
                    artModel=new ArtModel();
                    artModel.setArt_id(jsonObject.getString(DbConstant.ART_ID));
                    artModel.setArt_imgurl(jsonObject.getString(DbConstant.ART_IMG_URL));
                    artModel.setArt_name(jsonObject.getString(DbConstant.ART_NAME));
                    artModel.setArt_address(jsonObject.getString(DbConstant.ART_ADDRESS));
                    artModel.setArt_city(jsonObject.getString(DbConstant.ART_CITY));
                    artModel.setArt_start_date(jsonObject.getString(DbConstant.ART_START_DATE));
                    artModel.setArt_end_date(jsonObject.getString(DbConstant.ART_END_DATE));
                    // The model is added to the list just before it is inserted, and both happen
                    // only after all seven fields are read. A mid-array failure therefore leaves
                    // the returned list and the inserted rows holding the same leading elements.
                    modelList.add(artModel);
                    db.insertArt(artModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return modelList;
    }

    /**
     * 获取画廊端展览
     */
    public static List<ArtModel> getPaintArtData(Context context,String jsonStr){
        List<ArtModel> modelList = new ArrayList<ArtModel>();
        ArtModel artModel=null;
        Paint_Art_Operation db = null;
        try {
            jsonArray=new JSONArray(jsonStr);
            if (jsonArray!=null&&jsonArray.length()>0) {
                // Same field mapping and flow as getYunArtData, but rows go through insertPaintArt
                // on Paint_Art_Operation, so the two exhibition sources are stored separately.
                db =Paint_Art_Operation.getInstance(context);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject=jsonArray.getJSONObject(i);
                    artModel=new ArtModel();
                    artModel.setArt_id(jsonObject.getString(DbConstant.ART_ID));
                    artModel.setArt_imgurl(jsonObject.getString(DbConstant.ART_IMG_URL));
                    artModel.setArt_name(jsonObject.getString(DbConstant.ART_NAME));
                    artModel.setArt_address(jsonObject.getString(DbConstant.ART_ADDRESS));
                    artModel.setArt_city(jsonObject.getString(DbConstant.ART_CITY));
                    artModel.setArt_start_date(jsonObject.getString(DbConstant.ART_START_DATE));
                    artModel.setArt_end_date(jsonObject.getString(DbConstant.ART_END_DATE));
                    modelList.add(artModel);
                    db.insertPaintArt(artModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return modelList;
    }

    /**
     * 获得展览详情页面轮播图
     */
    public static List<String> getExhibitionImgData(Context context,JSONObject jsonEx){
        // Starts as null rather than an empty list. The result is null when the "images" key is
        // missing or the array has no elements, so callers must check for null. If an element
        // fails after some paths were added, those earlier paths are returned.
        List<String> images = null;
        try {
            // Reads the image array from the object passed in; the context argument is not used.
            jsonArray=jsonEx.getJSONArray(EXHIBITION_IMAGES);
            if (jsonArray!=null&&jsonArray.length()>0) {
                images = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is an object whose imgpath value becomes one list entry, in
                    // array order.
                    images.add(jsonArray.getJSONObject(i).getString(EXHIBITION_IMAPATH));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return images;
    }

    /**
     * 得到展览详情信息
     * title	string	标题
     * content	string	描述
     * startdate	string	起始时间
     * enddate	string	结束时间
     * name	string	展览名称
     * address	string	地址
     * city	string	城市
     * organizers	string	组织机构
     * suborganizers	string	协办机构
     * plan	string	娱乐饮食
     * shiping	string	航班时刻
     */
    public static ExhibitionModel getExhibitionInfoData(Context context,JSONObject jsonEx){
        ExhibitionModel info = null;
        try {
            // Only index 0 of the exhibitioninfo array is read; further elements are ignored. A
            // missing key or an empty array throws here, before the model exists, so the method
            // returns null.
            jsonArray=jsonEx.getJSONArray(EXHIBITION_INFO);
            jsonObject=jsonArray.getJSONObject(0);
            if (jsonObject!=null) {
                // The model is created before any field is read. If a later key such as
                // "organizers" is missing, this partly filled model is returned with the remaining
                // fields unset.
                info = new ExhibitionModel();
                info.setTitle(jsonObject.getString("title"));
                info.setContent(jsonObject.getString("content"));
                info.setStartdate(jsonObject.getString("startdate"));
                info.setEnddate(jsonObject.getString("enddate"));
                info.setName(jsonObject.getString("name"));
                info.setAddress(jsonObject.getString("address"));
                info.setCity(jsonObject.getString("city"));
                info.setOrganizers(jsonObject.getString("organizers"));
                info.setSuborganizers(jsonObject.getString("suborganizers"));
                info.setPlan(jsonObject.getString("plan"));
                // The "shiping" key is stored through setSp.
                info.setSp(jsonObject.getString("shiping"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 获得作品
     */
    public static List<ProduceModel> getProduceListData(Context context,String jsonStr){
        List<ProduceModel> modelList = new ArrayList<ProduceModel>();
        ProduceModel produceModel=null;
        try {
            // The string is parsed as a top-level array. Each element needs all six keys, and the
            // large image URL is kept apart from the thumbnail URL.
            jsonArray=new JSONArray(jsonStr);
            if (jsonArray!=null&&jsonArray.length()>0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject=jsonArray.getJSONObject(i);
                    produceModel=new ProduceModel();
                    produceModel.setProduceId(jsonObject.getString("id"));
                    produceModel.setProduceImgUrl(jsonObject.getString("imageurl"));
                    produceModel.setProduceBigImgUrl(jsonObject.getString("bigimageurl"));
                    produceModel.setProduceName(jsonObject.getString("name"));
                    produceModel.setProduceSummary(jsonObject.getString("summary"));
                    produceModel.setProduceTitle(jsonObject.getString("title"));
                    modelList.add(produceModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return modelList;
    }

    /**
     * 获得作品具体信息
     * title	string	作品名称
     * price	int	作品价格
     * size	string	作品大小
     * frametype	int	相框类型(0无框1有框)
     * metarial	string	材质
     * year	string	作品年代
     * author	string	作者介绍
     * beianma	string	备案id
     * content	string	作品讲解
     * good	string	赞数
     * collection	int	收藏数
     * isbuy	int	是否可购买，0不可，1可
     * comments	int	评论总数
     */
    public static ProduceInfoModel getProduceInfoData(Context context,JSONArray jsonArr){
        // Every element is turned into a model, but only the first is returned. The list lets the
        // end of the method tell "nothing parsed" apart from a parsed record.
        List<ProduceInfoModel> modelList = new ArrayList<ProduceInfoModel>();
        ProduceInfoModel produceInfoModel=null;
        try {
            // A null or empty array leaves the list empty, so this method returns null in that
            // case. getPaintInfoData and the other single-record parsers instead substitute a
            // blank model.
            if (jsonArr!=null&&jsonArr.length()>0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    // Every element is parsed, so a missing key in any element stops the loop. The
                    // first model is still returned if it was added before the failure. For
                    // example, two elements where the second lacks "year" still yield the first
                    // element's model.
                    jsonObject=jsonArr.getJSONObject(i);
                    produceInfoModel=new ProduceInfoModel();
                    produceInfoModel.setProduceInfoCollection(jsonObject.getString("collection"));
                    produceInfoModel.setProduceInfoComments(jsonObject.getString("comments"));
                    produceInfoModel.setProduceInfoContent(jsonObject.getString("content"));
                    produceInfoModel.setProduceInfoGood(jsonObject.getString("good"));
                    produceInfoModel.setProduceInfoImgPath(jsonObject.getString("imgpath"));
                    // Numeric fields such as price, isbuy, frametype and collection are read with
                    // getString. In org.json that turns a JSON number into its text, so the model
                    // holds strings like "1200".
                    produceInfoModel.setProduceInfoIsBuy(jsonObject.getString("isbuy"));
                    produceInfoModel.setProduceInfoPrice(jsonObject.getString("price"));
                    produceInfoModel.setProduceInfoTitle(jsonObject.getString("title"));
                    produceInfoModel.setProduceInfoMetarial(jsonObject.getString("metarial"));
                    produceInfoModel.setProduceInfoFrameType(jsonObject.getString("frametype"));
                    produceInfoModel.setProduceInfoSize(jsonObject.getString("size"));
                    produceInfoModel.setProduceInfoBeianma(jsonObject.getString("beianma"));
                    produceInfoModel.setProduceInfoAuthor(jsonObject.getString("author"));
                    produceInfoModel.setProduceInfoYear(jsonObject.getString("year"));
                    modelList.add(produceInfoModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(modelList.size()==0)
            return null;
        return modelList.get(0);
    }

    /**
     * id	int	评论id
     * addtime	string	评论时间
     * name	string	评论人名称
     * content	string	评论内容
     */
    public static List<CommentModel> getProduceCommentData(Context context,JSONArray jsonArr){
        List<CommentModel> modelList = new ArrayList<CommentModel>();
        CommentModel commentModel=null;
        try {
            if (jsonArr!=null&&jsonArr.length()>0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    // Each element needs id, addtime, name and content; the context argument is
                    // unused. A failing element ends the loop, and the comments read before it are
                    // returned.
                    jsonObject=jsonArr.getJSONObject(i);
                    commentModel=new CommentModel();
                    commentModel.setCommentId(jsonObject.getString("id"));
                    commentModel.setCommentAddtime(jsonObject.getString("addtime"));
                    commentModel.setCommentName(jsonObject.getString("name"));
                    commentModel.setCommentContent(jsonObject.getString("content"));
                    modelList.add(commentModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 画家信息
     * name	string	画家名称
     * summary	string	画家简介
     * imgpath	string	图片路径
     * hail	int	画家赞数
     * birth	string	画家籍贯
     * graduatedfrom	string	毕业院校
     * goodat	string	擅长
     */
    public static PainterModel getPaintInfoData(Context context,JSONArray jsonArr){
        List<PainterModel> modelList = new ArrayList<PainterModel>();
        PainterModel painterModel=null;
        try {
            if (jsonArr!=null&&jsonArr.length()>0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject=jsonArr.getJSONObject(i);
                    painterModel=new PainterModel();
                    // All seven keys must be present in an element for it to reach the list. If
                    // the first element fails, the list stays empty and null is returned.
                    painterModel.setPainterBirth(jsonObject.getString("birth"));
                    painterModel.setPainterGoodAt(jsonObject.getString("goodat"));
                    painterModel.setPainterGraduatedfrom(jsonObject.getString("graduatedfrom"));
                    painterModel.setPainterHail(jsonObject.getString("hail"));
                    painterModel.setPainterImgPath(jsonObject.getString("imgpath"));
                    // The painter name comes from "name" and the summary from "summary".
                    // getArtistInfoData fills the same fields from "title" and "content".
                    painterModel.setPainterName(jsonObject.getString("name"));
                    painterModel.setPainterSummary(jsonObject.getString("summary"));
                    modelList.add(painterModel);
                }
            }else{
                // An empty or null array yields a blank PainterModel instead of null, so null only
                // comes back when the array has elements and the first one fails to parse.
                modelList.add(new PainterModel());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(modelList.size()==0){
            return null;
        }

        return modelList.get(0);
    }

    /**
     * 获得画家信息详情页面的动态列表
     * id	int	id
     * title	string	标题
     */
    public static List<NewsMedel> getPainterNewsListData(Context context,JSONArray jsonArr){
        List<NewsMedel> modelList = new ArrayList<NewsMedel>();
        NewsMedel newsMedel=null;
        try {
            if (jsonArr!=null&&jsonArr.length()>0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject=jsonArr.getJSONObject(i);
                    newsMedel=new NewsMedel();
                    // Only id and title are read for each news entry; the context argument is
                    // unused.
                    newsMedel.setNewsID(jsonObject.getString("id"));
                    newsMedel.setNewsTitle(jsonObject.getString("title"));
                    modelList.add(newsMedel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 获得资讯列表并按类型存入数据库
     */
    public static List<MessageModel> getMessageListData(Context context,String jsonStr,String messageType){
        List<MessageModel> modelList = new ArrayList<MessageModel>();
        MessageModel messageModel=null;
        Mes_Operation db = null;
        try {
            // A string that does not parse as an array returns an empty list without opening the
            // database helper.
            jsonArray=new JSONArray(jsonStr);
            if (jsonArray!=null&&jsonArray.length()>0) {
                // The helper is obtained only when there is at least one element. Each item is
                // passed to insertMes together with the caller's messageType, so the store
                // receives the category with every record.
                db = Mes_Operation.getInstance(context);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject=jsonArray.getJSONObject(i);
                    messageModel=new MessageModel();
                    messageModel.setMesImgUrl(jsonObject.getString("imageurl"));
                    messageModel.setMesTitle(jsonObject.getString("title"));
                    messageModel.setMesSummary(jsonObject.getString("summary"));
                    messageModel.setMesID(jsonObject.getString("id"));
                    messageModel.setMesAddtime(jsonObject.getString("addtime"));
                    // Insertion comes before the list add here, the reverse of the exhibition
                    // parsers. Any missing key throws before both steps, so the returned list and
                    // the inserted records still match.
                    db.insertMes(messageModel, messageType);
                    modelList.add(messageModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 获得消息详情
     */
    public static MessageDetailModel getMesDetailData(Context context,JSONArray jsonArr){
        List<MessageDetailModel> modelList = new ArrayList<MessageDetailModel>();
        MessageDetailModel messageDetailModel=null;
        try {
            // Only the first element is returned, with id, title, content, addtime and source. A
            // missing key in that element makes the method return null.
            if (jsonArr!=null&&jsonArr.length()>0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject=jsonArr.getJSONObject(i);
                    messageDetailModel=new MessageDetailModel();
                    messageDetailModel.setMesDetailID(jsonObject.getString("id"));
                    messageDetailModel.setMesDetailTitle(jsonObject.getString("title"));
                    messageDetailModel.setMesDetailContent(jsonObject.getString("content"));
                    messageDetailModel.setMesDetailAddtime(jsonObject.getString("addtime"));
                    messageDetailModel.setMesDetailSource(jsonObject.getString("source"));
                    modelList.add(messageDetailModel);
                }
            }else{
                // An empty or null array gives a blank MessageDetailModel rather than null.
                modelList.add(new MessageDetailModel());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(modelList.size()==0){
            return null;
        }
        return modelList.get(0);
    }

    /**
     * 获得社区
     */
    public static List<LeftMessageModel> getLeftMessageListData(Context context,JSONArray jsonArr){
        List<LeftMessageModel> modelList = new ArrayList<LeftMessageModel>();
        LeftMessageModel messageModel=null;
        try {
            // This parser reads every field with optString, so a missing key gives an empty string
            // instead of ending the loop. Only an element that is not an object throws.
            if (jsonArr!=null&&jsonArr.length()>0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject=jsonArr.getJSONObject(i);
                    messageModel=new LeftMessageModel();
                    messageModel.setName(jsonObject.optString("username"));
                    messageModel.setId(jsonObject.optString("id"));
                    messageModel.setContent(jsonObject.optString("content"));
                    messageModel.setAddtime(jsonObject.optString("addtime"));
                    messageModel.setUserface(jsonObject.optString("userface"));
                    // optJSONArray returns null when "replylist" is absent or not an array, and
                    // the reply parser turns null into an empty list. The nested call also
                    // overwrites the shared jsonObject with each reply it reads.
                    messageModel.setCommentList(getLeftMessageComentData(context, jsonObject.optJSONArray("replylist")));
                    List<String> imgs=new ArrayList<String>();
                    // Keys img1 through img9 are probed in order, and the loop stops at the first
                    // one that is missing or blank. Example: img1 "a.jpg", img2 "b.jpg", img3 ""
                    // gives two images, and img4 is never read even if present.
                    for (int j = 1; j <10; j++) {
                        // The record is fetched again from jsonArr instead of read from
                        // jsonObject, because the reply parsing above left the shared field
                        // pointing at the last reply.
                        String img=jsonArr.getJSONObject(i).optString("img"+j,null);
                        // Trimming makes a value made only of spaces count as blank, which ends
                        // the image loop.
                        if(img!=null&&!img.trim().toString().equals("")){
                            imgs.add(img);
                        }else{
                            break;
                        }
                    }
                    messageModel.setImgs(imgs);
                    modelList.add(messageModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 获得验证真伪公共数据
     */
    public static VerityModel getVerityData(Context context,JSONArray jsonArr){
        List<VerityModel> modelList = new ArrayList<VerityModel>();
        VerityModel verityModel=null;
        try {
            if (jsonArr!=null&&jsonArr.length()>0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject=jsonArr.getJSONObject(i);
                    verityModel=new VerityModel();
                    // Each element must hold auther, ip, isquery, title, phone, platform and
                    // querydate. The "title" value is stored as the verity name.
                    verityModel.setVerityAuther(jsonObject.getString("auther"));
                    verityModel.setVerityIp(jsonObject.getString("ip"));
                    verityModel.setVerityIsQuery(jsonObject.getString("isquery"));
                    verityModel.setVerityName(jsonObject.getString("title"));
                    verityModel.setVerityPhone(jsonObject.getString("phone"));
                    verityModel.setVerityPlatform(jsonObject.getString("platform"));
                    verityModel.setVerityQueryDate(jsonObject.getString("querydate"));
                    modelList.add(verityModel);
                }
            }else{
                // An empty or null array yields a blank VerityModel, so null only comes back when
                // the first element fails.
                modelList.add(new VerityModel());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(modelList.size()==0){
            return null;
        }
        return modelList.get(0);
    }

    /**
     * 获取系统消息list
     */
    public static List<NewsMedel> getSystemMesListData(Context context,JSONArray jsonArr) {
        List<NewsMedel> modelList = new ArrayList<NewsMedel>();
        NewsMedel newsMedel = null;
        Sys_Mes_Operation db=null;
        try {
            if (jsonArr != null && jsonArr.length() > 0) {
                // The helper is obtained only when the array has elements.
                db=Sys_Mes_Operation.getInstance(context);
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject = jsonArr.getJSONObject(i);
                    newsMedel = new NewsMedel();
                    newsMedel.setNewsID(jsonObject
                            .getString("id"));
                    newsMedel
                            .setNewsTitle(jsonObject.getString("title"));
                    newsMedel.setNewsContent(jsonObject
                            .getString("content"));
                    newsMedel.setNewsTime(jsonObject
                            .getString("addtime"));
                    modelList.add(newsMedel);
                    // Each system message is inserted right after it joins the list, so a failing
                    // element leaves earlier messages both returned and stored.
                    db.insertSysMes(newsMedel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 获得个人收藏
     */
    public static List<ProduceModel> getCollectionListData(Context context,JSONArray jsonArr){
        List<ProduceModel> collectionModelList = new ArrayList<ProduceModel>();
        ProduceModel collectionModel=null;
        Collection_Operation db=null;
        try {
            if (jsonArr!=null&&jsonArr.length()>0) {
                db=Collection_Operation.getInstance(context);
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject=jsonArr.getJSONObject(i);
                    collectionModel=new ProduceModel();
                    // Keys are remapped for collections: "author" fills the produce name,
                    // "smallpath" the image URL, and "worksimgid" the work image id. The helper is
                    // given each item through insertCol and nothing is cleared first.
                    collectionModel.setProduceId(jsonObject.getString("id"));
                    collectionModel.setProduceTitle(jsonObject.getString("title"));
                    collectionModel.setProduceName(jsonObject.getString("author"));
                    collectionModel.setProduceSummary(jsonObject.getString("summary"));
                    collectionModel.setProduceImgUrl(jsonObject.getString("smallpath"));
                    collectionModel.setWorkimgid(jsonObject.getString("worksimgid"));
                    collectionModelList.add(collectionModel);
                    db.insertCol(collectionModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return collectionModelList;
    }

    /**
     * 获得礼品卡
     */
    public static List<GiftcardModel> getGiftcardListData(Context context,JSONArray jsonArr){
        List<GiftcardModel> modelList = new ArrayList<GiftcardModel>();
        GiftcardModel model=null;
        try {
            if (jsonArr!=null&&jsonArr.length()>0) {
                Collection_Operation.getInstance(context);
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject=jsonArr.getJSONObject(i);
                    model=new GiftcardModel();
                    // Each card needs seven keys, including the start and end times and the limit
                    // amount. getGiftcardData further down reads only id, title, money and code.
                    model.setId(jsonObject.getString("id"));
                    model.setTitle(jsonObject.getString("title"));
                    model.setMoney(jsonObject.getString("money"));
                    model.setStarttime(jsonObject.getString("starttime"));
                    model.setEndtime(jsonObject.getString("endtime"));
                    model.setLimitmoney(jsonObject.getString("limitmoney"));
                    model.setCode(jsonObject.getString("code"));
                    modelList.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 存入个人信息
     * id	int	用户编号
     * zname	string	用户名称
     * face	string	头像
     * sex	string	性别
     * email	string	邮箱
     * birthday	string	出生日期
     * nname	string	昵称
     * sheng	string	省
     * shi	string	市
     * occupation	string	职业
     * qq	string	qq
     * phone	string	手机号
     * sums	int	积分
     */
    public static void makePersonalInfoData(Context context, JSONArray jsonArr) {
        // A null or empty array leaves every stored preference untouched.
        if (jsonArr != null && jsonArr.length() > 0) {
            try {
                // Every element writes the same preference fields, so with several elements the
                // values of the last one remain.
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject = jsonArr.getJSONObject(i);
                    // These two results are discarded, but getString still throws when a key is
                    // absent. A record lacking id or phone therefore stops the method before any
                    // preference is written.
                    jsonObject.getString("id");
                    jsonObject.getString("phone");
                    // Each field is written as soon as it is read. If "sheng" is missing, the
                    // name, face, sex, email, nickname and birthday are already updated, while
                    // province, city, occupation, qq and sums keep their old values.
                    SharePreferenceUtil.getInstance().setRealName(jsonObject.getString("zname"));
                    SharePreferenceUtil.getInstance().setFace(jsonObject.getString("face"));
                    SharePreferenceUtil.getInstance().setSex(jsonObject.getString("sex"));
                    SharePreferenceUtil.getInstance().setEmail(jsonObject.getString("email"));
                    SharePreferenceUtil.getInstance().setNname(jsonObject.getString("nname"));
                    SharePreferenceUtil.getInstance().setBirthday(jsonObject.getString("birthday"));
                    SharePreferenceUtil.getInstance().setSheng(jsonObject.getString("sheng"));
                    SharePreferenceUtil.getInstance().setShi(jsonObject.getString("shi"));
                    SharePreferenceUtil.getInstance().setOccupation(jsonObject.getString("occupation"));
                    SharePreferenceUtil.getInstance().setQq(jsonObject.getString("qq"));
                    SharePreferenceUtil.getInstance().setSums(jsonObject.getString("sums"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取艺术家列表
     */
    public static List<ArtListMedel> getArtistListData(Context context,JSONArray jsonArr) {
        List<ArtListMedel> modelList = new ArrayList<ArtListMedel>();
        ArtListMedel artListMedel = null;
        Artist_Operation artistOperation=null;
        try {
            if (jsonArr != null && jsonArr.length() > 0) {
                artistOperation=Artist_Operation.getInstance(context);
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject = jsonArr.getJSONObject(i);
                    artListMedel = new ArtListMedel();
                    // The artist id comes from "artistid" here. The attention variant below reads
                    // it from "id", and both pass each artist to insertArtist on the same helper.
                    artListMedel.setArtistID(jsonObject.getString("artistid"));
                    artListMedel.setArtistName(jsonObject
                            .getString("name"));
                    artListMedel.setArtistImageUrl(jsonObject
                            .getString("imageurl"));
                    artListMedel.setArtistInitials(jsonObject
                            .getString("initials"));
                    artListMedel.setArtistSummary(jsonObject
                            .getString("summary"));
                    modelList.add(artListMedel);
                    // The artist is inserted after joining the list, so on a failure both hold the
                    // same leading artists.
                    artistOperation.insertArtist(artListMedel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }
    /**
     * 获取艺术家关注列表
     */
    public static List<ArtListMedel> getArtistListData_attention(Context context,JSONArray jsonArr) {
        List<ArtListMedel> modelList = new ArrayList<ArtListMedel>();
        ArtListMedel artListMedel = null;
        Artist_Operation artistOperation=null;
        try {
            if (jsonArr != null && jsonArr.length() > 0) {
                artistOperation=Artist_Operation.getInstance(context);
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject = jsonArr.getJSONObject(i);
                    artListMedel = new ArtListMedel();
                    // Same as getArtistListData except that the id key is "id".
                    artListMedel.setArtistID(jsonObject.getString("id"));
                    artListMedel.setArtistName(jsonObject
                            .getString("name"));
                    artListMedel.setArtistImageUrl(jsonObject
                            .getString("imageurl"));
                    artListMedel.setArtistInitials(jsonObject
                            .getString("initials"));
                    artListMedel.setArtistSummary(jsonObject
                            .getString("summary"));
                    modelList.add(artListMedel);
                    artistOperation.insertArtist(artListMedel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }


    /**
     * 得到艺术家详情数据
     */
    public static PainterModel getArtistInfoData(Context context,JSONArray jsonArr){
        // Logs the raw array at debug level; a null array prints as "null" through string
        // concatenation.
        Log.d("JsonUtil", "jsonArray==" + jsonArr);
        List<PainterModel> modelList = new ArrayList<PainterModel>();
        PainterModel painterModel=null;
        try {
            if (jsonArr!=null&&jsonArr.length()>0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject=jsonArr.getJSONObject(i);
                    painterModel=new PainterModel();
                    painterModel.setPainterBirth(jsonObject.getString("birth"));
                    painterModel.setPainterGoodAt(jsonObject.getString("goodat"));
                    painterModel.setPainterGraduatedfrom(jsonObject.getString("graduatedfrom"));
                    painterModel.setPainterHail(jsonObject.getString("hail"));
                    painterModel.setPainterImgPath(jsonObject.getString("imgpath"));
                    // The name comes from "title" and the summary from "content". The element must
                    // also carry sex, master, worktitle, education and sect. If the first element
                    // lacks any of these, the list stays empty and null is returned.
                    painterModel.setPainterName(jsonObject.getString("title"));
                    painterModel.setPainterSummary(jsonObject.getString("content"));

                    painterModel.setPainterSex(jsonObject.getString("sex"));
                    painterModel.setPainterMaster(jsonObject.getString("master"));
                    painterModel.setPainterWorkTitle(jsonObject.getString("worktitle"));
                    painterModel.setPainterEducation(jsonObject.getString("education"));
                    painterModel.setPainterSect(jsonObject.getString("sect"));

                    modelList.add(painterModel);
                }
            }else{
                // An empty or null array yields a blank PainterModel rather than null.
                modelList.add(new PainterModel());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(modelList.size()==0){
            return null;
        }

        return modelList.get(0);
    }


    /**
     * 得到艺术家动态数据
     */
    public static List<NewsMedel> getArtistNewsListData(Context context,JSONArray jsonArr) {
        List<NewsMedel> modelList = new ArrayList<NewsMedel>();
        NewsMedel newsMedel = null;
        try {
            if (jsonArr != null && jsonArr.length() > 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject = jsonArr.getJSONObject(i);
                    newsMedel = new NewsMedel();
                    newsMedel.setNewsID(jsonObject.getString("id"));
                    // The post text under "content" is stored as the news title, and "addtime" as
                    // its time.
                    newsMedel.setNewsTitle(jsonObject.getString("content"));
                    newsMedel.setNewsTime(jsonObject.getString("addtime"));
                    // Unlike the community parser, "commentlist" is read with getJSONArray, so a
                    // post without it throws and ends the whole list before that post is added.
                    // The nested call also overwrites the shared jsonObject.
                    newsMedel.setCommentList(getShuoShuoComentData(context, jsonObject.getJSONArray("commentlist")));
                    List<String> imgs = new ArrayList<String>();
                    // Keys imgpath1 through imgpath9 follow the same rule as the community images:
                    // collection stops at the first missing or blank key.
                    for (int j = 1; j < 10; j++) {
                        // The post is fetched again from jsonArr because jsonObject now holds the
                        // last comment read by the nested parser.
                        String img = jsonArr.getJSONObject(i).optString("imgpath" + j, null);
                        if (img != null && !img.trim().toString().equals("")) {
                            imgs.add(img);
                        }else{
                            break;
                        }
                    }
                    newsMedel.setImgs(imgs);
                    modelList.add(newsMedel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 获取艺术家动态评论
     */
    public static List<CommentModel> getShuoShuoComentData(Context context,JSONArray jsonArr) {
        List<CommentModel> modelList = new ArrayList<CommentModel>();
        CommentModel commentModel = null;
        try {
            if (jsonArr != null && jsonArr.length() > 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject = jsonArr.getJSONObject(i);
                    commentModel = new CommentModel();
                    commentModel.setCommentId(jsonObject.getString("id"));
                    commentModel.setCommentAddtime(jsonObject.getString("addtime"));
                    // The commenter comes from "username" and the comment image from "imgpath".
                    commentModel.setCommentName(jsonObject.getString("username"));
                    commentModel.setCommentContent(jsonObject.getString("content"));
                    commentModel.setCommentImgPath(jsonObject.getString("imgpath"));
                    modelList.add(commentModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 获取社区评论
     */
    public static List<CommentModel> getLeftMessageComentData(Context context,JSONArray jsonArr) {
        List<CommentModel> modelList = new ArrayList<CommentModel>();
        CommentModel commentModel = null;
        try {
            if (jsonArr != null && jsonArr.length() > 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject = jsonArr.getJSONObject(i);
                    commentModel = new CommentModel();
                    commentModel.setCommentId(jsonObject.getString("id"));
                    commentModel.setCommentAddtime(jsonObject.getString("addtime"));
                    commentModel.setCommentName(jsonObject.getString("username"));
                    commentModel.setCommentContent(jsonObject.getString("content"));
                    // The replier's avatar under "userface" is stored as the comment image.
                    commentModel.setCommentImgPath(jsonObject.getString("userface"));
                    modelList.add(commentModel);
                }
            }
        } catch (JSONException e) {
        }
        // A parse failure is caught here without being logged, and the replies read before the
        // failing one are returned.
        return modelList;
    }



    /**
     * 获得艺术家作品数据
     */
    public static List<ProduceModel> getArtistProduceListData(Context context,JSONArray jsonArr,int isSale) {
        List<ProduceModel> modelList = new ArrayList<ProduceModel>();
        ProduceModel produceModel = null;
        try {
            if (jsonArr != null && jsonArr.length() > 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject = jsonArr.getJSONObject(i);
                    produceModel = new ProduceModel();
                    produceModel.setProduceId(jsonObject.getString("id"));
                    produceModel.setProduceImgUrl(jsonObject
                            .getString("imageurl"));
                    produceModel.setProduceTitle(jsonObject
                            .getString("title"));
                    // Price is read only when isSale is non-zero. With isSale 1, every item needs
                    // a "price" key; with isSale 0, price stays unset and the key is not required.
                    if(!(isSale==0)){
                        produceModel.setProducePrice(jsonObject.getString("price"));
                    }
                    modelList.add(produceModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 获得收货地址数据
     */
    public static List<AddressModel> getAddressListData(Context context,JSONArray jsonArr){
        List<AddressModel> modelList = new ArrayList<AddressModel>();
        AddressModel addressModel=null;
        try {
            if (jsonArr!=null&&jsonArr.length()>0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject=jsonArr.getJSONObject(i);
                    addressModel=new AddressModel();
                    // Each address needs eight keys including "isdefault". The purchase variant
                    // below skips that key, and getAddressInfoData adds "zipcode".
                    addressModel.setAddressId(jsonObject.getString("id"));
                    addressModel.setAddressCity(jsonObject.getString("city"));
                    addressModel.setAddressDistrict(jsonObject.getString("district"));
                    addressModel.setAddressIsDefault(jsonObject.getString("isdefault"));
                    addressModel.setAddressName(jsonObject.getString("name"));
                    addressModel.setAddressPhone(jsonObject.getString("phone"));
                    addressModel.setAddressProvince(jsonObject.getString("province"));
                    addressModel.setAddressStreet(jsonObject.getString("street"));
                    modelList.add(addressModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 购买商品收货地址
     */
    public static List<AddressModel> getBuyAddressData(Context context,JSONArray jsonArr){
        List<AddressModel> modelList = new ArrayList<AddressModel>();
        AddressModel addressModel=null;
        try {
            if (jsonArr!=null&&jsonArr.length()>0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject=jsonArr.getJSONObject(i);
                    addressModel=new AddressModel();
                    // Same as getAddressListData without "isdefault", so records lacking that key
                    // still parse here.
                    addressModel.setAddressId(jsonObject.getString("id"));
                    addressModel.setAddressCity(jsonObject.getString("city"));
                    addressModel.setAddressDistrict(jsonObject.getString("district"));
                    addressModel.setAddressName(jsonObject.getString("name"));
                    addressModel.setAddressPhone(jsonObject.getString("phone"));
                    addressModel.setAddressProvince(jsonObject.getString("province"));
                    addressModel.setAddressStreet(jsonObject.getString("street"));
                    modelList.add(addressModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 获取地区列表
     */
    public static List<CityModel> getAreaListData(Context context,JSONArray jsonArray){
        List<CityModel> list=new ArrayList<CityModel>();
        CityModel cityModel=null;
        try {
            // The parameter hides the static jsonArray field, so only the argument is read. The
            // city name comes from "area_name".
            if(jsonArray!=null&&jsonArray.length()>0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject=jsonArray.getJSONObject(i);
                    cityModel=new CityModel();
                    cityModel.setCityID(jsonObject.getString("id"));
                    cityModel.setCityName(jsonObject.getString("area_name"));
                    list.add(cityModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * 获得单条地址详细信息
     */
    public static AddressModel getAddressInfoData(Context context,JSONArray jsonArr){
        List<AddressModel> modelList = new ArrayList<AddressModel>();
        AddressModel addressModel = null;
        try {
            if (jsonArr != null && jsonArr.length() > 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject = jsonArr.getJSONObject(i);
                    addressModel = new AddressModel();
                    addressModel.setAddressId(jsonObject.getString("id"));
                    // The postal code is read only in this variant, from "zipcode". A missing
                    // zipcode in the first element makes the method return null.
                    addressModel.setAddressPost(jsonObject.getString("zipcode"));
                    addressModel.setAddressCity(jsonObject.getString("city"));
                    addressModel.setAddressDistrict(jsonObject.getString("district"));
                    addressModel.setAddressIsDefault(jsonObject.getString("isdefault"));
                    addressModel.setAddressName(jsonObject.getString("name"));
                    addressModel.setAddressPhone(jsonObject.getString("phone"));
                    addressModel.setAddressProvince(jsonObject.getString("province"));
                    addressModel.setAddressStreet(jsonObject.getString("street"));
                    modelList.add(addressModel);
                }
            }else{
                // An empty or null array gives a blank AddressModel rather than null.
                modelList.add(new AddressModel());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(modelList.size()==0){
            return null;
        }
        return modelList.get(0);
    }

    /**
     * 获得更新数据
     */
    public static UpdateModel getUpdateData(Context context,JSONArray jsonArr){
        List<UpdateModel> updateModelList = new ArrayList<UpdateModel>();
        UpdateModel updateModel = null;
        try {
            if (jsonArr != null && jsonArr.length() > 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject = jsonArr.getJSONObject(i);
                    updateModel = new UpdateModel();
                    // Reads the download URL, change notes and version from the first element.
                    // Later elements are parsed but never returned.
                    updateModel.setUpdate_url(jsonObject.getString("appurl"));
                    updateModel.setUpdate_content(jsonObject.getString("updatecontent"));
                    updateModel.setUpdate_version(jsonObject.getString("version"));
                    updateModelList.add(updateModel);
                }
            }else{
                // An empty or null array gives a blank UpdateModel, so null comes back only when
                // the first element fails.
                updateModelList.add(new UpdateModel());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(updateModelList.size()==0){
            return null;
        }
        return updateModelList.get(0);
    }
    /**
     * 得到购买商品信息数据
     */
    public static BuyProduceModel getBuyProduceInfoData(Context context,JSONArray jsonArr) {
        List<BuyProduceModel> modelList = new ArrayList<BuyProduceModel>();
        BuyProduceModel produceModel = null;
        try {
            if (jsonArr != null && jsonArr.length() > 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject = jsonArr.getJSONObject(i);
                    produceModel = new BuyProduceModel();
                    // Each element needs title, summary, discount and imgpath. Only the first
                    // model is returned, or a blank one when the array is empty.
                    produceModel.setBuy_produce_title(jsonObject.getString("title"));
                    produceModel.setBuy_produce_summary(jsonObject
                            .getString("summary"));
                    produceModel.setBuy_produce_discount(jsonObject
                            .getString("discount"));
                    produceModel.setBuy_produce_imgpath(jsonObject
                            .getString("imgpath"));
                    modelList.add(produceModel);
                }
            }else{
                modelList.add(new BuyProduceModel());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(modelList.size()==0){
            return null;
        }
        return modelList.get(0);
    }

    /**
     * 获取订单详情商品信息
     */
    public static BuyProduceModel getOrderProduceInfoData(Context context, JSONArray jsonArr) {
        List<BuyProduceModel> modelList = new ArrayList<BuyProduceModel>();
        BuyProduceModel produceModel = null;
        try {
            if (jsonArr != null && jsonArr.length() > 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject = jsonArr.getJSONObject(i);
                    produceModel = new BuyProduceModel();
                    produceModel.setBuy_produce_title(jsonObject.getString("title"));
                    produceModel.setBuy_produce_summary(jsonObject.getString("summary"));
                    produceModel.setBuy_produce_discount(jsonObject.getString("discount"));
                    produceModel.setBuy_produce_imgpath(jsonObject.getString("imgpath"));
                    // Adds id and price to the four fields read by getBuyProduceInfoData. A
                    // missing id or price in the first element makes this method return null.
                    produceModel.setBuy_produce_id(jsonObject.getString("id"));
                    produceModel.setBuy_produce_price(jsonObject.getString("price"));
                    modelList.add(produceModel);
                }
            }else{
                modelList.add(new BuyProduceModel());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(modelList.size()==0){
            return null;
        }
        return modelList.get(0);
    }

    /**
     * 得到价格序列list
     */
    public static List<PriceModel> getPriceListData(Context context,JSONArray jsonArr) {
        List<PriceModel> modelList = new ArrayList<PriceModel>();
        PriceModel priceModel=null;
        try {
            if (jsonArr != null && jsonArr.length() > 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject = jsonArr.getJSONObject(i);
                    priceModel=new PriceModel();
                    // The price range id comes from "id" and its display name from "title".
                    priceModel.setPriceID(jsonObject.getString("id"));
                    priceModel.setPriceName(jsonObject.getString("title"));
                    modelList.add(priceModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 获得关注平台列表
     */
    public static List<AttentionModel> getAttentionListData(Context context,JSONArray jsonArr){
        List<AttentionModel> modelList = new ArrayList<AttentionModel>();
        AttentionModel attentionModel=null;
        try {
            if (jsonArr!=null&&jsonArr.length()>0) {
                Mes_Operation.getInstance(context);
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject=jsonArr.getJSONObject(i);
                    attentionModel=new AttentionModel();
                    // Each entry needs all seven keys; "browseint" and "praise" are stored as
                    // text.
                    attentionModel.setAttentionID(jsonObject.getString("id"));
                    attentionModel.setAttentionTitle(jsonObject.getString("title"));
                    attentionModel.setAttentionSummary(jsonObject.getString("summary"));
                    attentionModel.setAttentionSmallPath(jsonObject.getString("smallpath"));
                    attentionModel.setAttentionAddTime(jsonObject.getString("addtime"));
                    attentionModel.setAttentionPraise(jsonObject.getString("praise"));
                    attentionModel.setAttentionBrowseInt(jsonObject.getString("browseint"));
                    modelList.add(attentionModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 获得订单列表
     * type为"b"时取状态大于0的订单，为"c"时取状态为0的订单，其他取全部
     */
    public static List<OrderModel> getMyOrderListData(Context context, JSONArray jsonArr,String type){
        List<OrderModel> modelList = new ArrayList<OrderModel>();
        OrderModel orderModel=null;
        // The type picks a status filter: "b" maps to "1", "c" maps to "0", and any other value
        // keeps "-1", meaning no filter.
        String state="-1";
        if(type.equals("b")){
            state="1";
        }else if(type.equals("c")){
            state="0";
        }
        try {
            if (jsonArr!=null&&jsonArr.length()>0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject=jsonArr.getJSONObject(i);
                    // For type "c", only orders whose status text equals "0" pass. For type "b",
                    // status "1" passes here, while a status such as "3" fails this test and
                    // reaches the branch below. Example: statuses "0", "1" and "3" with type "b"
                    // keep the second and third orders.
                    if(state=="-1"||jsonObject.getString(STATUS).equals(state)){
                        Log.d("JsonUtil","if");
                        orderModel=new OrderModel();
                        orderModel.setOrderID(jsonObject.getString("id"));
                        orderModel.setOrderAddress(jsonObject.getString("address"));
                        orderModel.setOrderReceiver(jsonObject.getString("receiver"));
                        orderModel.setOrderAddressId(jsonObject.getString("addressid"));
                        orderModel.setOrderAddTime(jsonObject.getString("addtime"));
                        orderModel.setOrderAllPrice(jsonObject.getString("allprice"));
                        orderModel.setOrderDnum(jsonObject.getString("dnum"));
                        orderModel.setOrderIsDel(jsonObject.getString("isdel"));
                        orderModel.setOrderStatus(jsonObject.getString("status"));
                        // The nested item parser overwrites the shared jsonObject, so this must
                        // stay the last read of the order. A field read placed after it would come
                        // from an order item instead.
                        orderModel.setOrderProduceModelList(getMyOrderProduceListData(context,jsonObject.getJSONArray("shoplist")));
                        modelList.add(orderModel);
                    }else if(state=="1"&&Integer.parseInt(jsonObject.getString(STATUS))>0){
                        Log.d("JsonUtil","if");
                        orderModel=new OrderModel();
                        orderModel.setOrderID(jsonObject.getString("id"));
                        orderModel.setOrderAddress(jsonObject.getString("address"));
                        orderModel.setOrderReceiver(jsonObject.getString("receiver"));
                        orderModel.setOrderAddressId(jsonObject.getString("addressid"));
                        orderModel.setOrderAddTime(jsonObject.getString("addtime"));
                        orderModel.setOrderAllPrice(jsonObject.getString("allprice"));
                        orderModel.setOrderDnum(jsonObject.getString("dnum"));
                        orderModel.setOrderIsDel(jsonObject.getString("isdel"));
                        orderModel.setOrderStatus(jsonObject.getString("status"));
                        orderModel.setOrderProduceModelList(getMyOrderProduceListData(context,jsonObject.getJSONArray("shoplist")));
                        modelList.add(orderModel);
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * 获取订单商品列表
     */
    public static List<OrderProduceModel> getMyOrderProduceListData(Context context,JSONArray array){
        List<OrderProduceModel> list=new ArrayList<OrderProduceModel>();
        OrderProduceModel model=null;

        try {
            if(array!=null&&array.length()>0){
                for (int i = 0; i < array.length(); i++) {
                    jsonObject=array.getJSONObject(i);
                    model=new OrderProduceModel();
                    // The item id comes from "shopid". Each item also needs imgpath, price and
                    // title.
                    model.setOrderProduceId(jsonObject.getString("shopid"));
                    model.setOrderProduceImgPath(jsonObject.getString("imgpath"));
                    model.setOrderProducePrice(jsonObject.getString("price"));
                    model.setOrderProduceTitle(jsonObject.getString("title"));
                    list.add(model);
                }
            }
         } catch (JSONException e) {
            e.printStackTrace();
        }


        return list;
    }

    /**
     * 获取包装列表
     */
    public static List<PackModel> getPackingData(Context context,JSONArray jsonArray){
        List<PackModel> list=new ArrayList<PackModel>();
        PackModel model=null;

        try {
            if(jsonArray!=null&&jsonArray.length()>0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The parameter hides the static jsonArray field. Each package option needs
                    // id, classname, imgpath and price.
                    jsonObject=jsonArray.getJSONObject(i);
                    model=new PackModel();
                    model.setId(jsonObject.getString("id"));
                    model.setClassname(jsonObject.getString("classname"));
                   model.setImgpath(jsonObject.getString("imgpath"));
                   model.setPrice(jsonObject.getString("price"));
                    list.add(model);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 获取礼品卡列表
     */
    public static List<GiftcardModel> getGiftcardData(Context context,JSONArray jsonArr){
        List<GiftcardModel> modelList = new ArrayList<GiftcardModel>();
        GiftcardModel model=null;
        try {
            if (jsonArr!=null&&jsonArr.length()>0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObject=jsonArr.getJSONObject(i);
                    model=new GiftcardModel();
                    // Reads only id, title, money and code. Cards lacking the date or limit keys
                    // still parse here, unlike in getGiftcardListData.
                    model.setId(jsonObject.getString("id"));
                    model.setTitle(jsonObject.getString("title"));
                    model.setMoney(jsonObject.getString("money"));
                    model.setCode(jsonObject.getString("code"));
                    modelList.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }

}
