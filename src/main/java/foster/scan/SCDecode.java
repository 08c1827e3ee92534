/*
 * Reads a code from image data through a native library. Each public decode method hands pixels
 * and an 8-byte output buffer to a native recognizer. The pixels are YUV bytes, an RGB_565 copy of
 * a Bitmap, or raw RGB data with a caller-given bit count. A native result of 0 or -1 is returned
 * as is; any other result means the code is packed from the buffer into a long. The parameter
 * setters pass four ints straight to a native call.
 */
package foster.scan;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;

public class SCDecode {

    // ----- 获取编码数据

    public long decodeYUV(byte[] data, int width, int height) {
        long ret = 0;
        byte pCode[] = new byte[8];
        int nBuffsize = 8;
        // Any native return other than 0 or -1 counts as success, and the result is then read from
        // pCode rather than taken from ret.
        ret = imageRegFromJNI(data, width, height, pCode, nBuffsize);

        if (ret == 0 || ret == -1)
            return ret;
        else
            return byteToLong(pCode);
    }

    /**
     * When decodetype is not 0, the native call is skipped and ret stays 0, so the caller gets the
     * same 0 as a failed read; an exception from the native call also yields 0.
     */
    public long decodeYUV(byte[] data, int width, int height, int decodetype) {
        long ret = 0;
        byte pCode[] = new byte[8];
        int nBuffsize = 8;

        if (decodetype == 0) {
            try {
                Log.i("nw", String.valueOf(width));
                Log.i("nh", String.valueOf(height));
                ret = imageRegFromJNI(data, width, height, pCode, nBuffsize);

            } catch (Exception ee) {
                ret = 0;
            }
        }


        if (ret == 0 || ret == -1)
            return ret;
        else
            return byteToLong(pCode);
    }

    public long decodeBitmap(Bitmap bmp) {
        long ret = 0;

        try {
            // The copy converts the pixels to RGB_565 at 2 bytes each, which is why the buffer is
            // width*height*2 and the bit count passed is 16; for example, a 640x480 bitmap gives
            // 614400 bytes. The caller's bitmap is left unchanged.
            bmp = bmp.copy(Bitmap.Config.RGB_565, false);
            ByteBuffer bj = ByteBuffer.allocate(bmp.getHeight() * bmp.getWidth() * 2);
            bmp.copyPixelsToBuffer(bj);
            byte[] more = bj.array();
            Log.i("w", String.valueOf(bmp.getWidth()));
            Log.i("h", String.valueOf(bmp.getHeight()));
            byte pCode[] = new byte[8];
            int nBuffsize = 8;
            ret = imageRegFromJNIImg(more, bmp.getWidth(), bmp.getHeight(), 16, pCode, nBuffsize);
            Log.i("ret", String.valueOf(ret));

            if (ret == 0 || ret == -1) return ret;

            for (int d = 0; d < pCode.length; d++) {
                Log.i("pCode[" + d + "]", String.valueOf(pCode[d]));
            }

            return byteToLong(pCode);
        } catch (Throwable e) {
            Log.e("erro", e.getMessage());
            return 0;
        }


    }

    /**
     * With decodetype 0 this behaves like the one-argument decodeBitmap; any other value returns 0
     * without reading the bitmap.
     */
    public long decodeBitmap(Bitmap bmp, int decodetype) {

        long ret = 0;
        if (decodetype == 0) {
            try {
                bmp = bmp.copy(Bitmap.Config.RGB_565, false);
                ByteBuffer bj = ByteBuffer.allocate(bmp.getHeight() * bmp.getWidth() * 2);
                bmp.copyPixelsToBuffer(bj);
                byte[] more = bj.array();
                Log.i("w", String.valueOf(bmp.getWidth()));
                Log.i("h", String.valueOf(bmp.getHeight()));
                byte pCode[] = new byte[8];
                int nBuffsize = 8;
                ret = imageRegFromJNIImg(more, bmp.getWidth(), bmp.getHeight(), 16, pCode, nBuffsize);
                Log.i("ret", String.valueOf(ret));

                if (ret == 0 || ret == -1) return ret;

                for (int d = 0; d < pCode.length; d++) {
                    Log.i("pCode[" + d + "]", String.valueOf(pCode[d]));
                }

                return byteToLong(pCode);
            } catch (Throwable e) {
                Log.e("erro", e.getMessage());
                return 0;
            }
        } else
            return 0;
    }


    /**
     * Packs bytes 1 through 6 big-endian into a 48-bit value and ignores bytes 0 and 7. The 0xff
     * mask keeps negative bytes from sign-extending. Example: if bytes 1..6 are 0,0,0,0,1,-1, the
     * result is 0x1FF = 511.
     */
    private static long byteToLong(byte[] t) {
        long result = t[1] & 0xff;
        result = result << 8 | t[2] & 0xff;
        result = result << 8 | t[3] & 0xff;
        result = result << 8 | t[4] & 0xff;
        result = result << 8 | t[5] & 0xff;
        result = result << 8 | t[6] & 0xff;
        return result;
    }


    /**
     * nBmpSize is never read, and the buffer length passed to the native call is pCode.length,
     * which is 8.
     */
    public long decodeRGBData(byte[] pRGBData, int nWidth, int nHeight, int nBitCount,
                              int nBmpSize) {
        long ret = 0;
        byte pCode[] = new byte[8];
        ret = imageRegFromJNIImg(pRGBData, nWidth, nHeight, nBitCount, pCode, pCode.length);
        Log.i("ret", String.valueOf(ret));
        if (ret == 0 || ret == -1)
            return ret;
        for (int d = 0; d < pCode.length; d++) {
            Log.i("pCode[" + d + "]", String.valueOf(pCode[d]));
        }
        return byteToLong(pCode);
    }

    /**
     * A nonzero mode sends (10,2,1,0) and mode 0 sends (6,2,0,0).
     */
    public void SetDefaultParamete(int mode) {
        if (mode != 0) {
            SetDeocodingParamete(10, 2, 1, 0);
        } else {
            SetDeocodingParamete(6, 2, 0, 0);
        }
    }

    public void SetDeocodingParamete(int nProcessTh, int nDotDownTh, int bCMYKMode,
                                     int bInvertColorMode) {
        // The int returned by the native call is discarded.
        SetProcessParameter(nProcessTh, nDotDownTh, bCMYKMode, bInvertColorMode);
    }


    static {
        // Runs once when the class is initialized, so the library is bound before any native
        // method can run; if the library cannot be loaded, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("hello-jni");
    }

    private native int imageRegFromJNI(byte[] lictureData, int nWidth, int nHeight, byte[] pCode,
                                       int nBuffsize);

    private native int imageRegFromJNIImg(byte[] pRGBData, int nWidth, int nHeight, int nBitCount,
                                          byte[] pCode, int nBuffsize);

    private native int SetProcessParameter(int nProcessTh, int nDotDownTh, int bCMYKMode,
                                           int bInvertColorMode);

}
