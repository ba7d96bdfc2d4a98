package com.galnovik.bttenlibrary;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.base.bean.ResponseBase;
import com.galnovik.bttenlibrary.util.Md5;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.application.Application;
import com.galnovik.ctutmf.stu.bean.DownInfoBean;
import com.galnovik.ctutmf.stu.bean.DownInfoBeanDao;
import com.galnovik.ctutmf.stu.ui.accountmanagement.InputUserNameActivity;
import com.galnovik.ctutmf.stu.ui.administrators.HelpActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library rules that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    @Test
    public void btAdapterReplacesAppendsAndKeepsItsOwnCopy() {
        BtAdapter<String> adapter = new BtAdapter<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }
        };
        List<String> page = new ArrayList<>(Arrays.asList("a", "b"));
        adapter.addList(page, false);
        adapter.addList(Arrays.asList("c"), true);
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getList());
        adapter.addList(adapter.getList(), false);
        assertEquals(3, adapter.getCount());
        page.clear();
        adapter.addList(Arrays.asList("d"), false);
        assertEquals("d", adapter.getItem(0));
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void jumpWithStringPutsActivityStrAndNullStartsPlain() {
        InputUserNameActivity activity = Robolectric.buildActivity(InputUserNameActivity.class).setup().get();
        activity.jump(HelpActivity.class, "42");
        Intent withStr = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), withStr.getComponent().getClassName());
        assertEquals("42", withStr.getStringExtra("activity_str"));
        activity.jump(HelpActivity.class, null);
        Intent plain = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), plain.getComponent().getClassName());
        assertNull(plain.getExtras());
    }

    @Test
    public void verificationRulesForEmptyAndDefault() {
        assertFalse(VerificationUtil.validator((String) null));
        assertFalse(VerificationUtil.validator("   "));
        assertTrue(VerificationUtil.validator("x"));
        assertEquals("def", VerificationUtil.verifyDefault(null, "def"));
        assertEquals("v", VerificationUtil.verifyDefault("v", "def"));
        assertEquals(0, VerificationUtil.getSize(null));
        EditText filled = new EditText(RuntimeEnvironment.getApplication());
        filled.setText("x");
        EditText empty = new EditText(RuntimeEnvironment.getApplication());
        assertFalse(VerificationUtil.requiredFieldValidator(RuntimeEnvironment.getApplication(),
                new View[]{filled, empty}, new String[]{"one", "two"}));
        assertTrue(VerificationUtil.requiredFieldValidator(RuntimeEnvironment.getApplication(),
                new View[]{filled}, new String[]{"one"}));
    }

    @Test
    public void md5OfKnownString() throws Exception {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5.getMD5("123456"));
    }

    @Test
    public void responseBaseReadsSuccessFailureAndNeedLogin() {
        Gson gson = new Gson();
        ResponseBase ok = gson.fromJson("{\"status\":\"success\",\"msg\":\"成功\"}", ResponseBase.class);
        assertTrue(ok.checkSuccess());
        assertFalse(ok.isNeedLogin());
        ResponseBase fail = gson.fromJson("{\"status\":\"fail\",\"msg\":\"密码错误\"}", ResponseBase.class);
        assertFalse(fail.checkSuccess());
        assertEquals("密码错误", fail.getInfo());
        ResponseBase login = gson.fromJson("{\"status\":\"need_login\",\"msg\":\"请重新登录\"}", ResponseBase.class);
        assertTrue(login.isNeedLogin());
        assertFalse(login.checkSuccess());
    }

    @Test
    public void downloadRecordsSaveLoadAndDelete() {
        DownInfoBeanDao dao = Application.getInstance().getDaoSession().getDownInfoBeanDao();
        DownInfoBean bean = new DownInfoBean();
        bean.setRid("7");
        bean.setUrl("http://127.0.0.1/files/v.mp4");
        bean.setProgress(40);
        dao.insertOrReplace(bean);
        List<DownInfoBean> all = dao.loadAll();
        assertEquals(1, all.size());
        assertEquals("7", all.get(0).getRid());
        assertEquals(40, all.get(0).getProgress());
        dao.delete(all.get(0));
        assertEquals(0, dao.loadAll().size());
    }
}
