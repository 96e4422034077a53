/*
 * Checks the user settings store under Robolectric: a value written through one UserConfig
 * instance is read back by a separately constructed one, and App.isVip follows the
 * monthly-subscription and purchase flags rather than the VIP page counter or hasReversed.
 */
package notes.easy.android.mynotes.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import notes.easy.android.mynotes.App;

@RunWith(RobolectricTestRunner.class)
public class UserConfigTest {

    @Test
    public void aSettingSavedThroughOneInstanceIsReadByANewOne() {
        Context context = RuntimeEnvironment.getApplication();
        UserConfig.Companion.newInstance(context).setThemeState(1);
        assertEquals(1, new UserConfig(context).getThemeState());
    }

    @Test
    public void vipComesOnlyFromThePurchaseFlags() {
        // Neither of these two settings makes isVip true, while each purchase flag alone does, as
        // the following asserts show.
        App.userConfig.setVipPageShowTimes(9);
        App.userConfig.setHasReversed(true);
        assertFalse(App.isVip());
        App.userConfig.setHasMonthlySubscribe(true);
        assertTrue(App.isVip());
        App.userConfig.setHasMonthlySubscribe(false);
        App.userConfig.setHasBuyed(true);
        assertTrue(App.isVip());
    }
}
