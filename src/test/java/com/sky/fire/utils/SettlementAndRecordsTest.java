/*
 * Checks two helpers by their visible results: which calendar days DateUtil counts as the
 * target-setting window, and how DataUtil reshapes a server envelope so Gson can fill the beans.
 * Each date comes from the at helper as a local time on a given day. Each JSON case passes a
 * hand-written envelope through DataUtil, then GsonUtil, and reads the resulting bean fields.
 */
package com.sky.fire.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.lib.util.GsonUtil;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.ContactBiList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The window for setting monthly targets, and the envelope flattening the beans are read through. */
@RunWith(RobolectricTestRunner.class)
public class SettlementAndRecordsTest {

    private static long at(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time and milliseconds, so the result depends only on the
        // arguments, not on when the test runs.
        calendar.clear();
        // The month argument is 1-based while Calendar months are 0-based, so at(2019, 5, 26) is
        // 26 May 2019 at 10:00 local time.
        calendar.set(year, month - 1, day, 10, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void targetsAreSetInTheOpeningDaysOfTheSettlementMonth() {
        // By these expectations the window opens on the 26th: the 25th is outside, and the 26th
        // and the month's last day, the 31st, are inside.
        assertFalse(DateUtil.isCompileDate(at(2019, 5, 25)));
        assertTrue(DateUtil.isCompileDate(at(2019, 5, 26)));
        assertTrue(DateUtil.isCompileDate(at(2019, 5, 31)));
        // a reminder stays usable within its own window only
        assertTrue(DateUtil.sysTimeOfCompileDate(at(2019, 5, 26), at(2019, 5, 30)));
        // 1 June is past May's window, and a 28 April time does not carry over to 27 May, although
        // both days lie inside some window.
        assertFalse(DateUtil.sysTimeOfCompileDate(at(2019, 5, 26), at(2019, 6, 1)));
        assertFalse(DateUtil.sysTimeOfCompileDate(at(2019, 4, 28), at(2019, 5, 27)));
    }

    @Test
    public void envelopeIsFlattenedForTheBeans() {
        String page = "{\"message\":\"SUCCESS\",\"data\":{\"records\":[{\"userId\":\"7\",\"username\":\"张三\"}],\"total\":1}}";
        // After dataTrans the records sit at the top of the JSON, so the bean's records field is
        // filled and its data field stays null.
        ContactBiList list = GsonUtil.getInstance().jsonToObj(DataUtil.dataTrans(page), ContactBiList.class);
        assertTrue(list.isSuccess());
        assertNull(list.data);
        assertEquals("张三", list.records.get(0).username);

        // data may arrive as JSON text; one record is read together with the message
        String one = "{\"message\":\"SUCCESS\",\"data\":\"{\\\"records\\\":[{\\\"phone\\\":\\\"123\\\"},{\\\"phone\\\":\\\"456\\\"}]}\"}";
        // data is escaped JSON text here; the bean takes the first record's phone, "123", not the
        // second's, plus the top-level message.
        ContactBean bean = GsonUtil.getInstance().jsonToObj(DataUtil.formRecordGetData(one), ContactBean.class);
        assertEquals("SUCCESS", bean.message);
        assertEquals("123", bean.phone);

        // With no records, the message still comes through and phone stays null.
        ContactBean none = GsonUtil.getInstance().jsonToObj(DataUtil.formRecordGetData("{\"message\":\"fail\",\"data\":{\"records\":[]}}"), ContactBean.class);
        assertEquals("fail", none.message);
        assertNull(none.phone);
    }
}
