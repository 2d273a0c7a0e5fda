/*
 * Pairs a mipmap resource id with a theme path string of the form theme/vN.
 */
package com.application.hide.computer.entity;

import com.application.hide.computer.R;

import java.util.ArrayList;
import java.util.List;

public class Qpmodel {
    public String path;
    public Integer icon;

    public Qpmodel(Integer icon, String path) {
        this.icon = icon;
        this.path = path;
    }

    /**
     * Builds a new list on each call, so a caller may change it freely; entries run v4, v5, v6,
     * v1, v2, v3 rather than in numeric order.
     */
    public static List<Qpmodel> getlist() {
        List<Qpmodel> m = new ArrayList<>();
        m.add(new Qpmodel(R.mipmap.ic_v_theme4_01, "theme/v4"));
        m.add(new Qpmodel(R.mipmap.ic_v_theme5_01, "theme/v5"));
        m.add(new Qpmodel(R.mipmap.ic_v_theme6_01, "theme/v6"));
        m.add(new Qpmodel(R.mipmap.ic_v_theme1_01, "theme/v1"));
        m.add(new Qpmodel(R.mipmap.ic_v_theme2_01, "theme/v2"));
        m.add(new Qpmodel(R.mipmap.ic_v_theme3_01, "theme/v3"));

        return m;
    }
}
