/*
 * Marker entry point with no methods, installed in the singleton component and tied to the App
 * class; SingletonComponentBase implements it.
 */
package app.ui.entry;

import com.welrelor.networkhelper.App;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({SingletonComponent.class})
@OriginatingElement(
   topLevelClass = App.class
)
@GeneratedEntryPoint
public interface SingletonEntryPoint {
}
