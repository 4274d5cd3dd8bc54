/*
 * Hilt entry point tied to MainActivity and installed in the activity component. It declares no
 * methods, so callers can obtain nothing through it.
 */
package app.ui.entry;

import com.welrelor.networkhelper.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface MainActivityEntryPoint {}
