/*
 * Renders text as a square QR bitmap and escapes values placed in a Wi-Fi network QR payload.
 */
package app.hotspot3

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** A [size] x [size] black-on-white QR code of [payload]; zxing throws when the payload doesn't fit. */
fun qrBitmap(size: Int, payload: String): Bitmap {
    val matrix = QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
    // Pixel index i maps to column i % size and row i / size; with size 3, index 5 is column 2,
    // row 1.
    val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
    return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
}

/** [value] for a `WIFI:` QR payload: the characters `\ ; , : "` are escaped with a backslash. */
fun escapeWifiQrValue(value: String): String = value.replace(Regex("""([\\;,:"])"""), """\\$1""")
