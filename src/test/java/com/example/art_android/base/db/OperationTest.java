/*
 * Tests the local table helpers that the screens read from when offline. Each *_Operation class is
 * built from the Robolectric application context, rows are inserted from model objects, and they
 * are read back through the select methods. Fields are compared by joining them with "|" into one
 * string, so one assertion covers a whole row. The tests cover field round trips, one row per id
 * on repeated insert, filtering news by type, ten-row paging, deleting by a comma-separated id
 * list, and DbHelper.clearData emptying every table.
 */
package com.example.art_android.base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.art_android.model.AdModel;
import com.example.art_android.model.ArtListMedel;
import com.example.art_android.model.ArtModel;
import com.example.art_android.model.MessageModel;
import com.example.art_android.model.NewsMedel;
import com.example.art_android.model.ProduceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The local tables the screens read when offline. */
@RunWith(RobolectricTestRunner.class)
public class OperationTest {

    /**
     * Application context through which every helper in these tests opens its table.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills every ArtModel field with a fixed value so assertArt can check that each column came
     * back in place.
     */
    private static ArtModel art(String id) {
        ArtModel a = new ArtModel();
        a.setArt_id(id);
        a.setArt_imgurl("img");
        a.setArt_name("name");
        a.setArt_address("address");
        a.setArt_city("city");
        a.setArt_start_date("start");
        a.setArt_end_date("end");
        a.setArt_detail_img_path("detail");
        return a;
    }

    private static void assertArt(ArtModel a) {
        // Joins the fields in a fixed order, so a swapped or dropped column shows as a mismatch in
        // one string.
        assertEquals("img|name|address|city|start|end|detail", a.getArt_imgurl() + "|" + a.getArt_name() + "|"
                + a.getArt_address() + "|" + a.getArt_city() + "|" + a.getArt_start_date() + "|"
                + a.getArt_end_date() + "|" + a.getArt_detail_img_path());
    }

    /** Each table gives back every field in its place, and a second insert of an id replaces the row. */
    @Test
    public void insertThenSelectKeepsFieldsAndOneRowPerId() {
        Art_Operation artOp = new Art_Operation(context);
        artOp.insertArt(art("1"));
        // A second insert of id "1" must leave one row, so the insert replaces by id rather than
        // appending.
        artOp.insertArt(art("1"));
        List<ArtModel> arts = artOp.selectYunArtData();
        assertEquals(1, arts.size());
        assertArt(arts.get(0));

        Paint_Art_Operation paintOp = new Paint_Art_Operation(context);
        paintOp.insertPaintArt(art("2"));
        paintOp.insertPaintArt(art("2"));
        List<ArtModel> paints = paintOp.selectPaintArtData();
        assertEquals(1, paints.size());
        assertArt(paints.get(0));

        AD_Operation adOp = new AD_Operation(context);
        AdModel ad = new AdModel();
        ad.setImgPath("img");
        ad.setUrl("url");
        ad.setArticleId("7");
        ad.setTitle("title");
        adOp.insertAd(ad);
        // The ad table is inserted once and read back through the first row only, so only its
        // fields are checked.
        AdModel adBack = adOp.selectADData().get(0);
        assertEquals("img|url|7|title",
                adBack.getImgPath() + "|" + adBack.getUrl() + "|" + adBack.getArticleId() + "|" + adBack.getTitle());

        Artist_Operation artistOp = new Artist_Operation(context);
        ArtListMedel artist = new ArtListMedel();
        artist.setArtistID("3");
        artist.setArtistName("name");
        artist.setArtistImageUrl("img");
        artist.setArtistInitials("N");
        artist.setArtistSummary("summary");
        artistOp.insertArtist(artist);
        // The same artist inserted twice must still come back as one row.
        artistOp.insertArtist(artist);
        List<ArtListMedel> artists = artistOp.selectArtistData();
        assertEquals(1, artists.size());
        ArtListMedel a = artists.get(0);
        assertEquals("3|name|img|N|summary", a.getArtistID() + "|" + a.getArtistName() + "|"
                + a.getArtistImageUrl() + "|" + a.getArtistInitials() + "|" + a.getArtistSummary());

        Collection_Operation colOp = new Collection_Operation(context);
        colOp.insertCol(produce("4"));
        colOp.insertCol(produce("4"));
        // selectColData takes a 1-based page number; page 1 is the first ten rows.
        List<ProduceModel> cols = colOp.selectColData(1);
        assertEquals(1, cols.size());
        ProduceModel c = cols.get(0);
        // produce sets the image URL to "small", which must come back through getProduceImgUrl.
        assertEquals("4|title|author|summary|small", c.getProduceId() + "|" + c.getProduceTitle() + "|"
                + c.getProduceName() + "|" + c.getProduceSummary() + "|" + c.getProduceImgUrl());

        Sys_Mes_Operation sysOp = new Sys_Mes_Operation(context);
        sysOp.insertSysMes(news("5"));
        sysOp.insertSysMes(news("5"));
        List<NewsMedel> notes = sysOp.selectMessageData(1);
        assertEquals(1, notes.size());
        NewsMedel n = notes.get(0);
        assertEquals("5|title|content|time",
                n.getNewsID() + "|" + n.getNewsTitle() + "|" + n.getNewsContent() + "|" + n.getNewsTime());
    }

    /** The news tab reads back only the rows stored under its own type. */
    @Test
    public void messagesAreSelectedByType() {
        Mes_Operation mesOp = new Mes_Operation(context);
        MessageModel m = new MessageModel();
        m.setMesID("1");
        m.setMesTitle("title");
        m.setMesSummary("summary");
        m.setMesImgUrl("img");
        m.setMesAddtime("time");
        mesOp.insertMes(m, "interviews");
        // The same model is reused, with only the id changed before the second insert under
        // another type.
        m.setMesID("2");
        mesOp.insertMes(m, "attention");

        // Only the interviews row comes back, though both rows share every field but id and type.
        List<MessageModel> interviews = mesOp.selectMessageData("interviews");
        assertEquals(1, interviews.size());
        MessageModel back = interviews.get(0);
        assertEquals("1|title|summary|img|time", back.getMesID() + "|" + back.getMesTitle() + "|"
                + back.getMesSummary() + "|" + back.getMesImgUrl() + "|" + back.getMesAddtime());
    }

    /** System messages and favourites come back ten per page. */
    @Test
    public void sysMesAndCollectionPageByTen() {
        Sys_Mes_Operation sysOp = new Sys_Mes_Operation(context);
        Collection_Operation colOp = new Collection_Operation(context);
        for (int i = 1; i <= 12; i++) {
            // Ids are zero-padded, "01" to "12"; page 2 then holds the last two, starting with
            // "11".
            String id = String.format("%02d", i);
            sysOp.insertSysMes(news(id));
            colOp.insertCol(produce(id));
        }
        // Twelve rows at ten per page: page 1 gives 10 and page 2 gives 2.
        assertEquals(10, sysOp.selectMessageData(1).size());
        List<NewsMedel> notes = sysOp.selectMessageData(2);
        assertEquals(2, notes.size());
        assertEquals("11", notes.get(0).getNewsID());

        assertEquals(10, colOp.selectColData(1).size());
        List<ProduceModel> cols = colOp.selectColData(2);
        assertEquals(2, cols.size());
        assertEquals("11", cols.get(0).getProduceId());
    }

    /** Deleting checked favourites removes each id of the list, empty pieces skipped. */
    @Test
    public void collectionDeleteByIds() {
        Collection_Operation colOp = new Collection_Operation(context);
        colOp.insertCol(produce("1"));
        colOp.insertCol(produce("2"));
        colOp.insertCol(produce("3"));

        // The empty piece between the commas is skipped, so only ids 1 and 3 are removed.
        colOp.deleteByIds("1,,3");

        List<ProduceModel> left = colOp.selectColData(1);
        assertEquals(1, left.size());
        assertEquals("2", left.get(0).getProduceId());
    }

    /** Logout leaves no cached row of any table a screen reads. */
    @Test
    public void clearDataOnLogoutEmptiesEveryCachedTable() {
        new Art_Operation(context).insertArt(art("1"));
        new Paint_Art_Operation(context).insertPaintArt(art("1"));
        // An empty AdModel is enough, because clearData must remove rows whatever their fields
        // hold.
        new AD_Operation(context).insertAd(new AdModel());
        ArtListMedel artist = new ArtListMedel();
        artist.setArtistID("1");
        new Artist_Operation(context).insertArtist(artist);
        new Collection_Operation(context).insertCol(produce("1"));
        new Sys_Mes_Operation(context).insertSysMes(news("1"));
        MessageModel m = new MessageModel();
        m.setMesID("1");
        new Mes_Operation(context).insertMes(m, "interviews");

        // clearData on a fresh DbHelper empties tables written through the other helpers, so all
        // of them share its database.
        new DbHelper(context).clearData();

        assertTrue(new Art_Operation(context).selectYunArtData().isEmpty());
        assertTrue(new Paint_Art_Operation(context).selectPaintArtData().isEmpty());
        assertTrue(new AD_Operation(context).selectADData().isEmpty());
        assertTrue(new Artist_Operation(context).selectArtistData().isEmpty());
        assertTrue(new Collection_Operation(context).selectColData(1).isEmpty());
        assertTrue(new Sys_Mes_Operation(context).selectMessageData(1).isEmpty());
        assertTrue(new Mes_Operation(context).selectMessageData("interviews").isEmpty());
    }

    /**
     * Fixed values for every field but the id, matched by the joined strings above.
     */
    private static ProduceModel produce(String id) {
        ProduceModel p = new ProduceModel();
        p.setProduceId(id);
        p.setProduceTitle("title");
        p.setProduceName("author");
        p.setProduceSummary("summary");
        p.setProduceImgUrl("small");
        return p;
    }

    /**
     * Fixed values for every field but the id, matched by "5|title|content|time" above.
     */
    private static NewsMedel news(String id) {
        NewsMedel n = new NewsMedel();
        n.setNewsID(id);
        n.setNewsTitle("title");
        n.setNewsContent("content");
        n.setNewsTime("time");
        return n;
    }
}
