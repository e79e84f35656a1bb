package com.lanvevan.interior_price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanvevan.interior_price.data.Data_map_info;

import org.junit.Test;

/** The program's start, from the launcher to the markers on the map, printed as the screen shows it. */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsMarkersOfTheFirstTab() {
        MainActivity main = startApp("dev-start-01");

        assertEquals("sigong_content", main.view_type);
        assertTrue(MyApplication.dataSido.size() > 0);
        assertTrue(main.mapView.getParent() == main.map_panel);
        System.out.println("tab: " + ((TextView) main.findViewById(R.id.view_type_sp_text)).getText());
        System.out.println("address: " + main.addr_sido_sp_text.getText() + " " + main.addr_gungu_sp_text.getText()
                + " " + main.addr_dong_sp_text.getText());
        for (Data_map_info m : main.dataMapInfos) {
            System.out.println("marker: " + m.po_type + " " + m.title + " " + m.point_name + " " + m.str_data
                    + " at " + m.lat + "," + m.lng);
        }
    }

    @Test
    public void loginFromTheSideMenuShowsTheMember() {
        MainActivity main = startApp("dev-start-02");
        login(main, "const1", "const1234");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        assertEquals(MyApplication.dataMemInfo.mem_name, ((TextView) main.findViewById(R.id.side_mem_name)).getText().toString());
    }
}
