/*
 * Runs one seal-card verification round that alternates between the card device and a remote
 * server. start launches OpenDeviceThread, which reads the card id and a card random and posts
 * them to the connect endpoint. The connect reply supplies token1 and rr, and the code then posts
 * card_id to the verify endpoint and stores the raw verify reply. Token2Thread gets token2 from
 * the device and uses it as the SM4 key to decrypt that stored reply, which yields a seal id and
 * an image. SealInfoThread then reads the seal info and hands it, with the image, to SealCallback.
 * The steps pass data through the instance fields, so each one depends on the earlier steps having
 * set them.
 */
package com.telvotec.online.client;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import cn.telvotec.seal.device.SealDevice;
import cn.telvotec.seal.defines.ResultCodes;
import cn.telvotec.seal.defines.SealInfo;
import cn.telvotec.seal.defines.StringHolder;

import com.telvotec.online.util.HttpCallback;
import com.telvotec.online.util.HttpClient;
import com.telvotec.online.util.KeyUtil;
import com.telvotec.online.util.Logger;
import com.telvotec.online.util.Sm4Cipher;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SealVerifier {

    private static final String TAG = SealVerifier.class.getName();

    /**
     * Given to every HttpClient that connect and verify create.
     */
    private Context context;

    /**
     * One slot per kind of worker; each start method interrupts the thread already in the slot,
     * then replaces it with a new one.
     */
    private Thread openThread = null;

    private Thread token2Thread = null;

    private Thread sealInfoThread = null;

    /**
     * May be null; every report checks it first. Reports from OpenDeviceThread, Token2Thread and
     * SealInfoThread run on those worker threads, not on the main thread.
     */
    private SealCallback callback = null;

    /**
     * Cleared by SealInfoThread after a successful read, so this instance holds no device after a
     * completed round.
     */
    SealDevice sealDevice = null;

    // 服务器需要的参数
    private String cardId = "";  // 卡的唯一标识号
    private String random = "";  // 卡产生的随机数
    /**
     * Comes from the connect reply; Token2Thread passes it to getToken2 as sealPassword.
     */
    private String rr = "";

    /**
     * Comes from the connect reply; Token2Thread passes it to getToken2 as sealKeyId.
     */
    private String token1 = "";

    private String host = "";
    private String port = "";

    // 服务器传回来的加密的验证数据
    private String verifyResponse = "";

    /**
     * Filled by parseVerifyResp as a side effect and delivered by SealInfoThread in onSealInfo.
     */
    byte[] blackWhiteImage = null;

    /**
     * Wall-clock millisecond marks taken at the start of connect, at the start of verify, when the
     * verify body arrives, and when the seal-info request starts.
     */
    long connectStartTime = 0;
    long verifyStartTime = 0;
    long verifyResponseTime = 0;
    long sealInfoRequestTime = 0;


    /**
     * Only stores its arguments; no device or network work happens until start.
     */
    public SealVerifier(Context context, String host, String port, SealDevice sealDevice, SealCallback callback){
        this.context = context;
        this.host = host;
        this.port = port;
        this.callback = callback;
        this.sealDevice = sealDevice;
    }

    /**
     * Maps an HttpCallback error status to a user tip: -1 means networking is off, -3 means the
     * server is busy, and any other status gets the generic cannot-connect tip.
     */
    private String getNetworkErrorTip(int status){
        Logger.log(0, TAG, "getNetworkErrorTip - code = \"" + status + "\"");
        String res = "无法连接服务器，请检查网络连接后重试。";
        switch (status){
            case -1:
                res = "网络连接未开启，无法连接平台。";
                break;
            case -3:
                res = "服务器忙，请稍候重试。";
                break;
        }
        return res;
    }

    /**
     * Returns null for empty input or a card_id mismatch. Otherwise it returns one element: the
     * status code when it isn't "00", or the raw body when the JSON fails to parse. On success it
     * returns two elements, token1 then rr. connect treats size 1 as an error and any other size
     * as success.
     */
    private ArrayList<String> parseConnectResp(String connectResp){
        if (connectResp == null || connectResp.length() <= 0){
            Log.w(TAG, "parseConnectResp - connectResp is NOT valid!");
            return null;
        }
        JSONObject obj;
        ArrayList<String> list = new ArrayList<String>();
        try {
            obj = new JSONObject(connectResp);
            String id = obj.getString("card_id");
            // Rejects a reply meant for a different card than the one OpenDeviceThread read.
            if (!id.equals(cardId)) {
                Log.w(TAG, "parseConnectResp - card_idNOT matched");
                return null;
            }
            String code = obj.getString("status_code");
            if (!"00".equals(code)) {
                list.add(0, code);
                return list;
            }
            String tk1 = obj.getString("token1");
            String nrr = obj.getString("rr");
            list.add(0, tk1);
            list.add(1, nrr);
        } catch (JSONException e) {
            Log.w(TAG, "parseConnectResp - error: " + e.toString());
            // A body that is not JSON comes back as a one-element list, so connect shows the raw
            // body through getStatusMessage.
            list.add(0, connectResp);
            return list;
        }
        return list;
    }

    /**
     * Returns null for empty input, a card_id mismatch, a JSON or Base64 error or an empty image. Otherwise
     * it returns one element: a non-"00" status, a non-"0" result, or the seal id. Token2Thread
     * tells these apart by length 2 and by length 1 (any result code but "0").
     */
    private ArrayList<String> parseVerifyResp(String verifyResp){
        if (verifyResp == null || verifyResp.length() <= 0){
            Log.w(TAG, "parseVerifyResp - resp is NOT valid!");
            return null;
        }
        JSONObject vObj;
        ArrayList<String> vList = new ArrayList<String>();
        try {
            vObj = new JSONObject(verifyResp);
            String cardId = vObj.getString("card_id");
            if (!cardId.equals(this.cardId)){
                Log.w(TAG, "parseVerifyResp - card_idNOT matched");
                return null;
            }

            String statusCode = vObj.getString("status_code");
            if (!"00".equals(statusCode)){
                vList.add(0, statusCode);
                return vList;
            }

            String verifyCode = vObj.getString("result");
            if (!verifyCode.equals("0")){  // 结果是非0，验证失败
                vList.add(0, verifyCode);
                return vList;
            }

            // 这是印章ID
            String seal_plain_data = vObj.getString("seal_plain_data");
            vList.add(0, seal_plain_data);

            String pic = vObj.getString("pic_black_white");
            // The image is decoded here so it is ready for the final callback. A malformed Base64
            // string throws IllegalArgumentException, which the catch below turns into a null
            // return.
            blackWhiteImage = Base64.decode(pic, Base64.NO_WRAP);
            if (blackWhiteImage == null || blackWhiteImage.length <= 0){
                // This path reports an error and then returns null; Token2Thread also reports an
                // error when it sees null, so the callback receives two errors.
                if (callback != null) {
                    callback.onError("印章图像数据解析失败！");
                }
                return null;
            }
        } catch (JSONException | IllegalArgumentException e) {
            Log.w(TAG, "parseVerifyResp - error: " + e.toString());
            return null;
        }

        return vList;
    }

    /**
     * Replaces a known server status with its description and appends the code. For example, "98"
     * becomes "SK过期（错误码：98）。", an unknown "42" becomes "42（错误码：42）。", and "" stays "". statusCode
     * must be non-null.
     */
    protected String getStatusMessage(String statusCode){
        String statusMsg = statusCode;
        if (statusCode.equals("01")){
            statusMsg = "card_id为空，或长度不合法";
        }else if (statusCode.equals("02")){
            statusMsg = "SK加密明文为空，或长度不合法";
        }else if (statusCode.equals("97")){
            statusMsg = "加密机错误";
        }else if (statusCode.equals("98")){
            statusMsg = "SK过期";
        }else if (statusCode.equals("99")){
            statusMsg = "未知错误";
        }
        if (!statusCode.equals("")){
            statusMsg += "（错误码：" + statusCode + "）。";
        }
        return statusMsg;
    }

    /**
     * Only starts the chain; every later step runs from OpenDeviceThread, the HTTP callbacks and
     * the worker threads.
     */
    public void start(){
        startOpenDevice();
    }

    /**
     * The arguments are copied into the thread, which runs getToken2 off the caller's thread.
     */
    void startGetToken2(String token1, String rr, String random){
        if (token2Thread != null){
            token2Thread.interrupt();
            token2Thread = null;
        }
        token2Thread = new Token2Thread(token1, rr, random);
        token2Thread.start();
    }

    void startOpenDevice(){
        if (openThread != null){
            openThread.interrupt();
            openThread = null;
        }
        openThread = new OpenDeviceThread();
        openThread.start();
    }

    /**
     * Starts the last stage with the seal id that parseVerifyResp returned.
     */
    void startGetSealInfo(String sealId){
        if (sealInfoThread != null){
            sealInfoThread.interrupt();
            sealInfoThread = null;
        }
        sealInfoThread = new SealInfoThread(sealId);
        sealInfoThread.start();
    }

    /**
     * Posts {card_id, rc}. On a two-element reply it stores token1 and rr, then sends a verify
     * request that holds only card_id.
     */
    void connect(String connectReq){
        connectStartTime = System.currentTimeMillis();
        String connectUrl = host + ":" + port + "/PersonalVerify/online/connect/json";
        HttpClient httpClient = new HttpClient(context);
        httpClient.post(connectUrl, connectReq, new HttpCallback(){
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int status) {
                // A network failure closes the device before the error is reported.
                sealDevice.closeDevice();
                if (callback != null){
                    callback.onError(getNetworkErrorTip(status));
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                ArrayList<String> connList = parseConnectResp(responseBody);
                if (connList == null){
                    if (callback != null){
                        callback.onError("双向认证 - 服务端返回数据解析失败！");
                    }
                }else{
                    Log.d(TAG, connList.toString());
                    // Size 1 means either a non-"00" status or an unparseable body.
                    if (connList.size() == 1){
                        if (callback != null) {
                            callback.onError("双向认证 - 服务端返回：" + getStatusMessage(connList.get(0)));
                        }
                    }else{  // 第1、2个对象为token1和rr
                        token1 = connList.get(0);
                        rr = connList.get(1);

                        JSONObject vObj = new JSONObject();
                        try {
                            vObj.put("card_id", cardId);
                        } catch (JSONException e) {
                            Log.w(TAG, e.toString());
                            // If building the verify JSON fails, this returns with no callback.
                            return;
                        }
                        // 建立verify请求
                        String verifyReq = vObj.toString();
                        Log.d(TAG, "verifyReq = " + verifyReq);
                        verify(verifyReq);
                    }
                }
            }
        });
    }

    /**
     * The verify reply stays encrypted until token2 is known, because token2 supplies the SM4 key.
     */
    void verify(String verifyReq){
        verifyStartTime = System.currentTimeMillis();
        String verifyUrl = host + ":" + port + "/PersonalVerify/online/verify/json";
        HttpClient httpClient = new HttpClient(context);
        httpClient.post(verifyUrl, verifyReq, new HttpCallback(){
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int status) {
                sealDevice.closeDevice();
                if (callback != null){
                    callback.onError(getNetworkErrorTip(status));
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                // A null body gives a message ending in "null", and an empty body gives the bare
                // prefix.
                if (responseBody == null || responseBody.equals("")){
                    if (callback != null){
                        callback.onError("在线验证 - 服务端返回数据为" + responseBody);
                    }
                }else{
                    // Stored for Token2Thread, which reads this field from its own thread.
                    verifyResponse = responseBody;
                    verifyResponseTime = System.currentTimeMillis();
                    // 成功返回，通过读卡器获取Token2
                    startGetToken2(token1, rr, random);
                }
            }
        });
    }

    /**
     * Looper.prepare at the start and Looper.loop at the end give this worker a message queue;
     * loop blocks the thread after connect returns.
     */
    private class OpenDeviceThread extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            super.run();
            // Any nonzero code counts as failure, and the message shows it in hex.
            long code = sealDevice.openDevice();
            if (code != 0) {
                Log.d(TAG, "openDevice - failed, errorCode = " + code);
                sealDevice.closeDevice();
                if (callback != null){
                    callback.onError("开卡失败，结果码：" + Long.toHexString(code));
                }
                return;
            }

            // 获取 CARD_ID 卡的唯一标识号
            StringHolder cardIdHolder = new StringHolder();
            // getCardId writes the card id into the holder and returns a result code.
            code = sealDevice.getCardId(cardIdHolder);
            if (code != 0) {
                Log.d(TAG, "getCardID - failed, errorCode = " + code);
                sealDevice.closeDevice();
                String error = "获取CARD_ID失败，结果码：" + Long.toHexString(code);
                // The two pull-too-fast codes get a retry hint instead of the raw code.
                if (ResultCodes.isPullTooFast(code)) {
                    error = "获取CARD_ID失败，贴卡后抽离过快，请重试！";
                }
                if (callback != null){
                    callback.onError(error);
                }
                return;
            }
            // Kept both for the connect and verify requests and for matching card_id in the
            // replies.
            cardId = cardIdHolder.value;

            StringHolder randomHolder = new StringHolder();
            code = sealDevice.getRandom(randomHolder);
            if (code != 0) {
                Log.w(TAG, "getRandom - failed, errorCode = " + code);
                sealDevice.closeDevice();
                String error = "获取随机数失败，结果码：" + Long.toHexString(code);
                if (ResultCodes.isPullTooFast(code)) {
                    error = "获取随机数失败，贴卡后抽离过快，请重试！";
                }
                if (callback != null){
                    callback.onError(error);
                }
                return;
            }

            // 获取的随机数
            random = randomHolder.value;

            // The request carries the card random under the key "rc".
            JSONObject cObj = new JSONObject();
            try {
                cObj.put("card_id", cardId);
                cObj.put("rc", random);
            } catch (JSONException e) {
                Log.w(TAG, e.toString());
                return;
            }
            String connectReq = cObj.toString();
            Log.d(TAG, "connectReq : " + connectReq);
            // 和服务器建立双向连接
            connect(connectReq);
            Looper.loop();
        }
    }

    /**
     * Its three fields receive token1, rr and random from startGetToken2, in that order.
     */
    private class Token2Thread extends Thread {
        String sealKeyId;
        String sealPassword;
        String sealRandom;

        private Token2Thread(String sealKeyId, String sealPassword, String sealRandom){
            this.sealKeyId = sealKeyId;
            this.sealPassword = sealPassword;
            this.sealRandom = sealRandom;
        }
        @Override
        public void run() {
            super.run();
            StringHolder token2Holder = new StringHolder();
            // Needs token1, rr and the card random from the earlier steps; token2 comes back in
            // the holder.
            long code = sealDevice.getToken2(sealKeyId, sealPassword, sealRandom, token2Holder);
            if (code != 0) {
                Log.w(TAG, "getToken2 - failed, errorCode = " + Long.toHexString(code));
                sealDevice.closeDevice();
                String error = "获取Token2失败，结果码：" + Long.toHexString(code);
                if (ResultCodes.isPullTooFast(code)) {
                    error = "获取Token2失败，贴卡后抽离过快，请重试！";
                }
                if (callback != null){
                    callback.onError(error);
                }
                return;
            }

            String token2Str = token2Holder.value;
            Sm4Cipher sm4Cipher = Sm4Cipher.getInstance();
            // The token2 string becomes the SM4 key through KeyUtil.parseKey and is set on the
            // cipher from Sm4Cipher.getInstance().
            byte[] decodeKey = KeyUtil.parseKey(token2Str);
            sm4Cipher.setKey(decodeKey);
            String verifyEncrypted = "";
            byte[] buf = null;
            try {
                // The response is undone in this order: URL decode, Base64, then SM4. A malformed
                // body fails the first two with IllegalArgumentException and leaves buf null.
                verifyEncrypted = URLDecoder.decode(verifyResponse, "utf-8");
                buf = Base64.decode(verifyEncrypted, Base64.NO_WRAP);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            // buf is still null only when URL decoding or Base64 decoding failed.
            if (buf == null){
                sealDevice.closeDevice();
                if (callback != null){
                    callback.onError("在线验证 - 服务端返回数据解析失败！");
                }
                return;
            }
            // A decrypt failure comes back as null, which the check below handles.
            buf = sm4Cipher.decrypt(buf);
            if (buf == null){
                sealDevice.closeDevice();
                if (callback != null){
                    callback.onError("在线验证 - SM4解密失败！");
                }
                return;
            }
            // The plaintext bytes become a String in the platform default charset before parsing.
            ArrayList<String> vList = parseVerifyResp(new String(buf));
            // A one-element result is classified by length: 2 characters is a server status such
            // as "98", 1 character is a failed verify result such as "1", and anything else is
            // taken as the seal id.
            if (vList == null) {
                sealDevice.closeDevice();
                if (callback != null){
                    callback.onError("在线验证 - 服务端返回数据解析失败！");
                }
            }else if (vList.size() == 1 && vList.get(0).length() == 2){
                // 只有一个状态码
                sealDevice.closeDevice();
                if (callback != null) {
                    callback.onError("在线验证 - 服务端返回：" + getStatusMessage(vList.get(0)));
                }
            }else if (vList.size() == 1 && vList.get(0).length() == 1){  // 验证结果错误码，如"1"
                sealDevice.closeDevice();
                if (callback != null){
                    callback.onError("在线验证 - 验证失败！");
                }
            }else {
                // 验证通过后，获取印章信息
                sealInfoRequestTime = System.currentTimeMillis();
                startGetSealInfo(vList.get(0));
            }
        }
    }

    /**
     * Final stage: reads the seal info for the verified seal id and delivers the result.
     */
    private class SealInfoThread extends Thread {
        String sealId;

        private SealInfoThread(String sealId){
            this.sealId = sealId;
        }
        @Override
        public void run() {
            super.run();
            SealInfo sealInfo = new SealInfo();
            // getSealInfo fills sealInfo and returns a result code, where 0 means success.
            long code = sealDevice.getSealInfo(sealId, sealInfo);
            if (code != 0) {
                Log.w(TAG, "getSealInfo - failed, errorCode = " + code);
                sealDevice.closeDevice();
                String error = "服务端返回的印章信息解析失败，结果码：" + Long.toHexString(code);
                if (ResultCodes.isPullTooFast(code)) {
                    error = "服务端返回的印章信息解析失败，贴卡后抽离过快，请重试！";
                }
                if (callback != null){
                    callback.onError(error);
                }
                return;
            }

            // The device is closed and the reference cleared before the callback, so the callback
            // runs after all device work has finished.
            sealDevice.closeDevice();
            sealDevice = null;
            if (callback != null){
                // blackWhiteImage holds the array that parseVerifyResp decoded earlier in
                // Token2Thread.
                callback.onSealInfo(sealInfo, blackWhiteImage);
            }
        }
    }
}
