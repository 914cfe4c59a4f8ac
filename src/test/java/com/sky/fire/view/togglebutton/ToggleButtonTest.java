/*
 * Exercises the toggle switch and its spring helper under Robolectric. The first test collects
 * every state the change listener receives across clicks and programmatic sets. The second
 * advances the main looper so the spring's frame callbacks run, and logs the order they arrive in.
 */
package com.sky.fire.view.togglebutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sky.fire.view.togglebutton.rebound.Spring;
import com.sky.fire.view.togglebutton.rebound.SpringListener;
import com.sky.fire.view.togglebutton.rebound.SpringSystem;
import com.sky.fire.view.togglebutton.ui.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The switch tells its new state on a click but not when set; its spring comes to rest at the end value. */
@RunWith(RobolectricTestRunner.class)
public class ToggleButtonTest {

    @Test
    public void clickTogglesAndTellsWhileSettingDoesNot() {
        ToggleButton toggle = new ToggleButton(RuntimeEnvironment.getApplication());
        List<Boolean> told = new ArrayList<>();
        // told::add records each reported state in the order it arrives.
        toggle.setOnToggleChanged(told::add);
        toggle.setToggleOn();
        toggle.performClick();
        toggle.performClick();
        toggle.setToggleOff();
        // setToggleOn reports nothing, the first click turns the switch off (false), the second
        // turns it on (true), and setToggleOff adds nothing, giving [false, true].
        assertEquals(List.of(false, true), told);
    }

    @Test
    public void springFramesCarryTheValueToRestAtTheEnd() {
        Spring spring = SpringSystem.create().createSpring();
        List<String> events = new ArrayList<>();
        spring.addListener(new SpringListener() {
            public void onSpringActivate(Spring s) { events.add("activate"); }
            public void onSpringUpdate(Spring s) { events.add("update"); }
            public void onSpringAtRest(Spring s) { events.add("rest"); }
            public void onSpringEndStateChange(Spring s) { events.add("end"); }
        });
        spring.setEndValue(1);
        // Idling the main looper for three seconds of scheduler time runs the posted animation
        // frames; the spring must settle within that span.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1.0, spring.getCurrentValue(), 0);
        // The end-state change is reported before activation, and the rest event comes last and
        // exactly once.
        assertEquals("end", events.get(0));
        assertEquals("activate", events.get(1));
        assertEquals("rest", events.get(events.size() - 1));
        assertEquals(1, events.stream().filter("rest"::equals).count());
        // It moved over several frames rather than jumping.
        assertTrue(events.stream().filter("update"::equals).count() > 5);
    }
}
