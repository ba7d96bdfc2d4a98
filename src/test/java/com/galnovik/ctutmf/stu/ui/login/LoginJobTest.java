package com.galnovik.ctutmf.stu.ui.login;

import com.galnovik.bttenlibrary.util.SharePreferenceUtils;
import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.ui.administrators.ActivityClassreservation;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginJobTest extends AppTest {

    @Test
    public void studentLogsInAndLandsOnHome() {
        login(STUDENT, STUDENT_PWD, HomeActivity.class);
        assertEquals("1", SharePreferenceUtils.getValueByString("type"));
    }

    @Test
    public void monitorLandsOnClassReservation() {
        login(MONITOR, MONITOR_PWD, ActivityClassreservation.class);
    }
}
