/*
 * Chooses Arabic through LanguageChangeHelper and checks both that "ar" is stored in SharedPref
 * under LANGUAGE_TAG and that isArbLocale reports true.
 */
package cn.droidlover.xdroidmvp.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.droidlover.xdroidmvp.cache.SharedPref;

@RunWith(RobolectricTestRunner.class)
public class LanguageChangeHelperTest {

    /** A chosen language is stored for the next start, and Arabic counts as a right-to-left locale. */
    @Test
    public void arabicChoiceIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageChangeHelper helper = LanguageChangeHelper.getHelper(app);
        helper.notifyLanguageChange(LanguageChangeHelper.LANGUAGE_AR);

        // The empty default makes a missing entry fail the comparison rather than return null.
        assertEquals("ar", SharedPref.getInstance(app).getString(LanguageChangeHelper.LANGUAGE_TAG, ""));
        assertTrue(helper.isArbLocale());
    }
}
