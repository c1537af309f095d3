package com.ht.adsdk;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import com.ht.adsdk.core.Resources2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void layoutsInflateUnderTheirFixedIds() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        View badge = inflater.inflate(Resources2.LayoutRes.com_ht_adsdk_layout_privacy, null);
        assertNotNull(badge.findViewById(Resources2.IdRes.com_ht_adsdk_btn_introduce));
        View test = inflater.inflate(R.layout.com_ht_adsdk_layout_test, null);
        assertNotNull(test.findViewById(R.id.cjgg_et));
    }
}
