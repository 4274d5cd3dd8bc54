/*
 * Opens an external map view for a stored coordinate when invoked with no arguments. invoke builds
 * a view intent whose position parameter is latitude and longitude joined by a comma, then starts
 * it from the stored context. Both branches of the switch do exactly this, so $i does not change
 * the result.
 */
package app.zaltanex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import kotlin.Unit;

public final class OpenMapMarkerAction implements kotlin.jvm.functions.Function0 {
    public final int $i;
    public final Double $latitude;
    public final Double $longitude;
    public final Context $context;

    public OpenMapMarkerAction(Double latitude, Double longitude, Context context, int i) {
        this.$i = i;
        this.$latitude = latitude;
        this.$longitude = longitude;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        int i = this.$i;
        Context context = this.$context;
        Double longitude = this.$longitude;
        Double latitude = this.$latitude;
        switch (i) {
            case 0: {
                // Each Double is appended in its string form, so latitude 31.2 and longitude 121.5
                // give position 31.2,121.5.
                String str = "https://uri.amap.com/marker?position=" + latitude + "," + longitude;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                // This flag lets startActivity work when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Throwable th) {
                    // Any failure, such as no app to handle the link, is passed to ResultKt.createFailure
                    // instead of propagating to the click handler.
                    kotlin.ResultKt.createFailure(th);
                }
                return Unit.INSTANCE;
            }
            default: {
                String str = "https://uri.amap.com/marker?position=" + latitude + "," + longitude;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Throwable th) {
                    kotlin.ResultKt.createFailure(th);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
