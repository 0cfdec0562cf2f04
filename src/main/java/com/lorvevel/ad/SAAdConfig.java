/*
 * Parses the online ad configuration JSON into static tables that the rest of the ad code reads.
 * These tables hold a log switch, the order in which ad networks are tried, each network's app id,
 * a map from ad name to ad id per network and ad kind, and the ad names for this app's channel per
 * kind. saveAdJson fills them in a fixed order, then combines the channel names with each ordered
 * network's maps into mKeyAd, where mKeyAd[network][kind][k] is the id for the k-th channel name.
 * On success it posts message 0 to SAAdCommon.mAdHandler, and any exception instead calls
 * updateOnlineJson.
 */
package com.lorvevel.ad;

import android.os.Message;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SAAdConfig {

    /**
     * Ad kind indexes 0 to 4, with KEY_MAX as their count; they index ADID_NAME, CHANNELADID_NAME,
     * mChannelID, the Vector slots of mVectorAd and the second level of mKeyAd.
     */
    public static final int KEY_BANNER = 0;
    public static final int KEY_INTERSTITIAL = 1;
    public static final int KEY_VIDEO = 2;
    public static final int KEY_FULLVIDEO = 3;
    public static final int KEY_SPLASH = 4;
    public static final int KEY_MAX = 5;

    /**
     * JSON keys of the network sections, indexed by VEC_BUAD and VEC_GDT; the same strings are the
     * values expected inside showOrder.
     */
    public static final String[] KEY_NAME ={
            "buad_key",
            "gdt_key",
    };
    /**
     * Per kind, the key inside a network section whose array lists objects with id and name; the
     * position must match the KEY_ constants.
     */
    public static final String[] ADID_NAME = {
            "bannerid",
            "interstitialid",
            "videoid",
            "fullvideoid",
            "splashid",
   };
    /**
     * Per kind, the key inside a channel section whose array lists ad names; the position matches
     * the KEY_ constants.
     */
    public static final String[] CHANNELADID_NAME = {
            "b",
            "i",
            "v",
            "f",
            "s",
    };

    /**
     * Network indexes for KEY_NAME, mAppid, mVectorAd and the first level of mKeyAd; VEC_MAX is
     * their count.
     */
    public static final int VEC_BUAD = 0;
    public static final int VEC_GDT = 1;
    public static final int VEC_MAX =2;

    /**
     * Raw showlog value; getShowLog treats only "1" as on.
     */
    public static String mShowLog = "1";
    public static String[] mShowOrder = {};
    /**
     * Per network, the app id and a Vector of KEY_MAX maps from ad name to ad id; a slot keeps its
     * earlier value when its network section is absent from the JSON.
     */
    public static String mAppid[] = new String[VEC_MAX];
    public static Vector[] mVectorAd = new Vector[VEC_MAX];
    /**
     * Per kind, the channel's ad names in order; these start as empty arrays, so a kind with no
     * names gives an empty row in mKeyAd.
     */
    public static String[][] mChannelID = new String[KEY_MAX][0];
    public static String[][][] mKeyAd = new String[VEC_MAX][KEY_MAX][0];

    /**
     * Each nested value is read as text and parsed again. showlog and showOrder are required, so a
     * missing key throws into the catch block, and any steps already done stay applied.
     */
    public static void saveAdJson(String strJson) throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            mShowLog = jsonObject.getString("showlog");
            SAAdCommon.instance().logSA("strLog:" + mShowLog);
            JSONArray showOrderArray = new JSONArray(jsonObject.getString("showOrder"));
            mShowOrder = new String[showOrderArray.length()];
            for (int i = 0; i < showOrderArray.length(); i++) {
                SAAdCommon.instance().logSA("showOrderArray" + i + ":" + showOrderArray.getString(i));
                mShowOrder[i] = showOrderArray.getString(i);
            }
            for (int i = 0; i < VEC_MAX; i++) {
                if(jsonObject.has(KEY_NAME[i])){
                    // A fresh Vector on each parse, so add(j, ...) below puts each kind's map at
                    // index j.
                    mVectorAd[i] = new Vector<HashMap<String, String>>();
                    String strKey = jsonObject.getString(KEY_NAME[i]);
                    JSONObject jsonKeyObject = new JSONObject(strKey);
                    mAppid[i] = jsonKeyObject.getString("appid");
                    SAAdCommon.instance().logSA("mAppid[i]:"+mAppid[i]);
                    for (int j = 0; j < KEY_MAX; j++) {
                        // A map is added for every kind, even when the section lacks that kind;
                        // the empty map keeps get(j) working later. If two entries share a name,
                        // the later id wins.
                        HashMap<String, String> mapAD = new HashMap<String, String>();
                        if(jsonKeyObject.has(ADID_NAME[j])) {
                            JSONArray ADArray = new JSONArray(jsonKeyObject.getString(ADID_NAME[j]));
                            for (int k = 0; k < ADArray.length(); k++) {
                                SAAdCommon.instance().logSA(KEY_NAME[i] + " " + ADID_NAME[j] + " Array " + k + ":" + ADArray.getString(k));
                                JSONObject jsonADObject = new JSONObject(ADArray.getString(k));
                                String id = jsonADObject.getString("id");
                                String name = jsonADObject.getString("name");
                                mapAD.put(name, id);
                            }
                        }
                        mVectorAd[i].add(j,mapAD);
                    }
                }
            }
            // Uses the section named after SAAdCommon's channel when it exists, and otherwise the
            // "Other" section; when neither exists, mChannelID keeps what an earlier parse left.
            String strChannel = "Other";
            if(jsonObject.has(SAAdCommon.instance().mChannel)) {
                strChannel = SAAdCommon.instance().mChannel;
            }
            if(jsonObject.has(strChannel)) {
                String strJsonADID = jsonObject.getString(strChannel);
                JSONObject jsonADIDObject = new JSONObject(strJsonADID);
                for(int j=0;j<KEY_MAX;j++) {
                    if(jsonADIDObject.has(CHANNELADID_NAME[j])) {
                        JSONArray channelArray = new JSONArray(jsonADIDObject.getString(CHANNELADID_NAME[j]));
                        // Only kinds present in the channel section are replaced; the other kinds
                        // keep their previous names.
                        mChannelID[j] = new String[channelArray.length()];
                        for (int i = 0; i < channelArray.length(); i++) {
                            SAAdCommon.instance().logSA("channelArray" + i + ":" + channelArray.getString(i));
                            mChannelID[j][i] = channelArray.getString(i);
                        }
                    }
                }
            }else{
                SAAdCommon.instance().logSA("strChannel:"+strChannel+" 渠道找不到");
            }
            // Builds ids only for networks listed in showOrder. Example: banner names ["a","b"]
            // and a banner map {a=11} give mKeyAd[i][KEY_BANNER] = ["11", ""]. An unknown name
            // becomes an empty string rather than being skipped, so positions stay aligned with
            // mChannelID.
            for(int i=0;i< VEC_MAX;i++) {
                if(getShowOrder(i)) {
                    for (int j = 0; j < KEY_MAX; j++) {
                        mKeyAd[i][j] = new String[mChannelID[j].length];
                        for (int k = 0; k < mChannelID[j].length; k++) {
                            String adName = mChannelID[j][k];
                            HashMap<String, String> map = (HashMap<String, String>) mVectorAd[i].get(j);
                            if (map.containsKey(adName)) {
                                mKeyAd[i][j][k] = map.get(adName);
                            } else {
                                mKeyAd[i][j][k] = "";
                            }
                        }
                    }
                }
            }
            // Posted only after every table above is built; the receiving handler sees what = 0.
            Message msg = new Message();
            msg.what = 0;
            msg.setTarget(SAAdCommon.mAdHandler);
            msg.sendToTarget();
        }catch (Exception e){
            // Parse or lookup failures are not passed to the caller; the fallback is
            // updateOnlineJson.
            e.printStackTrace();
            SAAdCommon.instance().updateOnlineJson();
        }
    }
    
    public static boolean getShowLog() {
        if (mShowLog.equals("1")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * True when showOrder lists this network's KEY_NAME at any position.
     */
    public static boolean getShowOrder(int index) {
        if(mShowOrder==null){
            return false;
        }
        for (int i = 0; i < mShowOrder.length; i++) {
            if(mShowOrder[i].equals(KEY_NAME[index])) {
                return true;
            }
        }
        return false;
    }
    /**
     * Maps a position in showOrder to a network index. Example: showOrder ["gdt_key","buad_key"]
     * gives 1 for position 0 and 0 for position 1. A position past the end or an unrecognized name
     * gives -1.
     */
    public static int getShowOrderKeyID(int index) {
        if(mShowOrder==null){
            return -1;
        }
        for (int i = 0; i < mShowOrder.length; i++) {
            if(i==index){
                if(mShowOrder[i].equals(KEY_NAME[VEC_BUAD])) {
                    return VEC_BUAD;
                }else if(mShowOrder[i].equals(KEY_NAME[VEC_GDT])){
                    return VEC_GDT;
                }
            }
        }
        return -1;
    }

    //根据广告名返回对应的广告ID
    public static String getMapKey(int keyID, int index, String strID) {
        // keyID selects the network and index selects the kind; an unconfigured name returns an
        // empty string, not null.
        HashMap<String, String> map = (HashMap<String, String>) mVectorAd[keyID].get(index);
        if (map.containsKey(strID)) {
            return map.get(strID);
        }else {
            return "";
        }
    }
    //根据广告ID返回对应的广告名
    public static String getMapName(int keyID, int index, String strKey) {
        // Scans every entry without stopping, so if several names share the id, the one iterated
        // last is returned, and HashMap order is unspecified. Returns null when no name has that
        // id.
        HashMap<String, String> map = (HashMap<String, String>) mVectorAd[keyID].get(index);
        String strName = null;
        for (String key : map.keySet()) {
            if (map.get(key).equals(strKey)) {
                strName = key;
            }
        }
        return strName;
    }
}
