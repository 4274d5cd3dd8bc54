package app.ui.entry;

import com.welrelor.networkhelper.MainActivity;

import app.navigation.AppScreens;
import kotlin.Unit;
import theme.AppThemeKt;

/**
 * This is the Compose content for MainActivity. switchId selects the body: 0 gives the themed
 * wrapper, and any other value gives the screens.
 */
public final class MainActivityContent implements vg.f_2 {
   public final MainActivity mainActivity;
   public final int switchId;

   public MainActivityContent(MainActivity mainActivity, int i) {
      this.switchId = i;
      this.mainActivity = mainActivity;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      int id = this.switchId;
      MainActivity mainActivity = this.mainActivity;
      g1.r_2 composer = (g1.r_2) composerObject;
      int changed = ((Integer) changedObject).intValue();
      switch (id) {
         case 0: {
            int g = MainActivity.g;
            // Id 0 wraps the screen content (id 1) in the app theme.
            if (composer.S(changed & 1, (changed & 3) != 2)) {
               // The wrapped instance has id 1, so inside the theme it reaches the default branch.
               AppThemeKt.AppTheme(false, false, o1.k.c(1303044643, new MainActivityContent(mainActivity, 1), composer), composer, 384);
            } else {
               composer.V();
            }
            return Unit.INSTANCE;
         }
         default: {
            int g = MainActivity.g;
            // When changed == 2 the second argument to S is false, and for 0, 1 or 3 it is true.
            // When S returns false, V runs instead of the content.
            if (composer.S(changed & 1, (changed & 3) != 2)) {
               AppScreens.launchTarget(mainActivity.e, mainActivity.f, null, composer, 0);
            } else {
               composer.V();
            }
            return Unit.INSTANCE;
         }
      }
   }
}
