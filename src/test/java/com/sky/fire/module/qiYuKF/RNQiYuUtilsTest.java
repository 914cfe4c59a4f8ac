/*
 * Stores a qiyu_data JSON string through SpUtils and checks how RNQiYuUtils.getConsultSource maps
 * it onto the SDK's ConsultSource. One case gives source as an object plus a commodityInfo product
 * card. The other gives source as a string holding JSON and no product, which leaves custom and
 * productDetail null. Both splice in IDS for the session ids and flags.
 */
package com.sky.fire.module.qiYuKF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.lib.util.SpUtils;
import com.qiyukf.unicorn.api.ConsultSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consult source read from the stored qiyu_data (MainActivityTest opens the service screen with it). */
@RunWith(RobolectricTestRunner.class)
public class RNQiYuUtilsTest {
    /**
     * Spliced at top level into both payloads. sessionTitle, not sourceTitle, becomes
     * source.title, faqTemplateId lands in faqGroupId, and the two show flags become the session
     * life-cycle options.
     */
    private static final String IDS = "\"sessionTitle\":\"客服\",\"groupId\":11,\"staffId\":12,\"robotId\":13,\"robotFirst\":true,"
            + "\"faqTemplateId\":14,\"vipLevel\":3,\"showQuitQueue\":true,\"showCloseSessionEntry\":false";

    @Test
    public void consultSourceIsReadFromStoredData() {
        SpUtils.setParam("qiyu_data", "{\"source\":{\"sourceTitle\":\"订单页\",\"sourceUrl\":\"https://shop/o/1\","
                + "\"sourceCustomInfo\":\"uid=7\"},\"commodityInfo\":{\"commodityInfoTitle\":\"茶叶\",\"commodityInfoDesc\":\"250g\","
                + "\"pictureUrl\":\"https://shop/p.jpg\",\"commodityInfoUrl\":\"https://shop/i/9\",\"note\":\"¥88\",\"show\":true}," + IDS + "}");
        // sourceUrl maps to uri and sourceCustomInfo to custom, and the commodityInfo fields map
        // to productDetail.
        ConsultSource source = RNQiYuUtils.getConsultSource();

        assertEquals("https://shop/o/1", source.uri);
        assertEquals("客服", source.title);
        assertEquals("uid=7", source.custom);
        assertEquals(11, source.groupId);
        assertEquals(12, source.staffId);
        assertEquals(13, source.robotId);
        assertEquals(14, source.faqGroupId);
        assertTrue(source.robotFirst);
        assertEquals(3, source.vipLevel);
        assertTrue(source.sessionLifeCycleOptions.canQuitQueue());
        assertFalse(source.sessionLifeCycleOptions.canCloseSession());
        assertEquals("茶叶", source.productDetail.title);
        assertEquals("250g", source.productDetail.desc);
        assertEquals("https://shop/p.jpg", source.productDetail.picture);
        assertEquals("https://shop/i/9", source.productDetail.url);
        assertEquals("¥88", source.productDetail.note);
        // The boolean show flag is stored as the int 1.
        assertEquals(1, source.productDetail.show);
    }

    @Test
    public void sourceMayComeAsTextAndProductIsOptional() {
        // The inner source JSON is escaped twice, once for Java and once as a JSON string value,
        // so getConsultSource has to parse a string field as JSON too.
        SpUtils.setParam("qiyu_data", "{\"source\":\"{\\\"sourceTitle\\\":\\\"首页\\\",\\\"sourceUrl\\\":\\\"https://shop/\\\"}\"," + IDS + "}");
        ConsultSource source = RNQiYuUtils.getConsultSource();
        assertEquals("https://shop/", source.uri);
        assertNull(source.custom);
        assertNull(source.productDetail);
    }
}
