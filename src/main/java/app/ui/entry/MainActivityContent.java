package app.ui.entry;

import com.welrelor.networkhelper.MainActivity;

import androidx.compose.runtime.Composer;

import app.navigation.AppScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import theme.AppThemeKt;

/**
 * This is the Compose content for MainActivity. switchId selects the body: 0 gives the themed
 * wrapper, and any other value gives the screens.
 */
public final class MainActivityContent implements Function2<Object, Object, Object> {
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
      Composer composer = (Composer) composerObject;
      int changed = ((Integer) changedObject).intValue();
      switch (id) {
         case 0: {
            int g = MainActivity.g;
            // Id 0 wraps the screen content (id 1) in the app theme.
            if ((changed & 3) != 2 || !composer.getSkipping()) {
               // The wrapped instance has id 1, so inside the theme it reaches the default branch.
               AppThemeKt.AppTheme(false, false, o1.k.c(1303044643, new MainActivityContent(mainActivity, 1), composer), composer, 384);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         default: {
            int g = MainActivity.g;
            // When changed == 2 the content runs only if the composer is not skipping, and for 0,
            // 1 or 3 it always runs. Otherwise skipToGroupEnd runs instead of the content.
            if ((changed & 3) != 2 || !composer.getSkipping()) {
               AppScreens.launchTarget(mainActivity.startCommand, mainActivity.monkeyCommand, null, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
      }
   }
}
