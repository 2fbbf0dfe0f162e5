package com.ellator.exclusive.movie.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen: tabs, header and tab bar, Back, auto-login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	@Test
	public void startsOnTheTitbitsTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle(500);
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tab_group);
		assertEquals(11, tabs.getChildCount());
		assertEquals(0, tabs.getCheckedRadioButtonId());
		assertEquals("精彩花絮", ((TextView) main.findViewById(R.id.header_title)).getText().toString());
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab0"));
	}
}
