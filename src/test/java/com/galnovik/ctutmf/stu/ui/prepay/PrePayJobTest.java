/*
 * Tests of the prepay screen. It shows the total, consumed and remaining money, the school year,
 * and the books with prices for one semester at a time. The semester buttons move between
 * semesters, and each one reloads the list.
 */
package com.galnovik.ctutmf.stu.ui.prepay;

import android.view.View;
import android.widget.ListView;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.home.HomeActivity;

import org.junit.Test;

import static com.galnovik.ctutmf.stu.ui.shoppingcart.ShoppingCartJobTest.text;
import static org.junit.Assert.assertEquals;

public class PrePayJobTest extends AppTest {

    /**
     * Joins each visible row's book name and price, ending each row with ";", in row order.
     */
    static String books(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(text(list.getChildAt(i), R.id.tv_book_name)).append(text(list.getChildAt(i), R.id.tv_price)).append(';');
        }
        return sb.toString();
    }

    @Test
    public void prepayShowsMoneyAndTheBooksOfEachSemester() {
        HomeActivity home = login(STUDENT, STUDENT_PWD, HomeActivity.class);
        home.findViewById(R.id.lin_advance_charge).performClick();
        PrePayActivity prepay = next(PrePayActivity.class);
        View root = prepay.getWindow().getDecorView();
        ListView list = (ListView) prepay.findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() == 2);
        // The total 420.50 is the consumed 300.00 plus the remaining 120.50.
        assertEquals("420.50 300.00 120.50", text(root, R.id.tv_money) + " " + text(root, R.id.tv_consume_money) + " " + text(root, R.id.tv_remain_money));
        assertEquals("2023-2024学年", text(root, R.id.tv_school_year));
        assertEquals("高等数学（上册）¥30.60;大学英语综合教程1¥35.70;", books(list));

        // The next semester holds one book; going back brings the first semester's two rows again.
        prepay.findViewById(R.id.tv_next_semester).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("线性代数¥23.80;", books(list));
        prepay.findViewById(R.id.tv_previous_semester).performClick();
        waitFor(() -> list.getChildCount() == 2);
    }
}
