/*
 * Wraps the app's default SharedPreferences in a process-wide singleton with typed put and get
 * methods, plus object storage as Base64 Java-serialized strings or as Gson JSON. Every write uses
 * commit(), so it finishes on disk before returning and blocks the calling thread. The instance is
 * created from the first context passed to getSharedPreferences and is reused after that.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.dorlavo.zxyhzd.common.model.UserInfoAndUrlBean;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SharedPreferencesUtil {

    private static final String FILE_NAME = "YFT_SP";

    private static SharedPreferencesUtil spUtil;

    private SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * con.
     */
    public static SharedPreferencesUtil getSharedPreferences(Context con) {
        if (null == spUtil) {
            spUtil = new SharedPreferencesUtil(con);
        }
        return spUtil;
    }

    public void remove(String key) {
        if (null != sp) {
            // commit() writes synchronously, and its boolean result is discarded.
            sp.edit().remove(key).commit();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (null != sp) {
            sp.edit().putBoolean(key, value).commit();
        }
    }

    public void putFloat(String key, float value) {
        if (null != sp) {
            sp.edit().putFloat(key, value).commit();
        }
    }

    public void putInt(String key, int value) {
        if (null != sp) {
            sp.edit().putInt(key, value).commit();
        }
    }

    public void putLong(String key, long value) {
        if (null != sp) {
            sp.edit().putLong(key, value).commit();
        }
    }

    public void putString(String key, String value) {
        if (null != sp) {
            sp.edit().putString(key, value).commit();
        }
    }

    /**
     * If sp were null, this returns null rather than defValue. The other getters likewise fall
     * back to false or 0.
     */
    public String getString(String key, String defValue) {
        if (null != sp) {
            return sp.getString(key, defValue);
        }
        return null;
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (null != sp) {
            return sp.getBoolean(key, defValue);
        }
        return false;
    }

    public int getInt(String key, int defValue) {
        if (null != sp) {
            return sp.getInt(key, defValue);
        }
        return 0;
    }

    public long getLong(String key, long defValue) {
        if (null != sp) {
            return sp.getLong(key, defValue);
        }
        return 0;
    }

    public void clearAll(){
        if (null != sp) {
            sp.edit().clear().commit();
        }
    }

    /**
     * 序列化
     * @return 序列化之后字符串
     * @throws IOException
     */
    private String serialize(UserInfoAndUrlBean.DataBean.UserInfoBean user) throws IOException {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(user);
        // ISO-8859-1 maps each byte to one char, so the bytes survive the round trip. URL encoding
        // then makes the text safe to store as a string. deSerialization reverses both steps in
        // the opposite order.
        String serStr = URLEncoder.encode(byteArrayOutputStream.toString("ISO-8859-1"), "UTF-8");

        objectOutputStream.close();
        byteArrayOutputStream.close();
        L.getInstance().debug("serial", "serialize str =" + serStr);

        return serStr;
    }

    /**
     * 反序列化
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private UserInfoAndUrlBean.DataBean.UserInfoBean deSerialization(String str) throws IOException,
            ClassNotFoundException {
        String redStr = java.net.URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        UserInfoAndUrlBean.DataBean.UserInfoBean user = (UserInfoAndUrlBean.DataBean.UserInfoBean) objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return user;
    }
    /**
     * Returns null when serialization throws IOException, for example when the object is not
     * Serializable.
     */
    private static String Object2String(Object object) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        try {
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            // 将对象写入字节流
            oos.writeObject(object);
            // 将字节流编码成base64的字符串
            String object_base64 = new String(Base64.encode(bao.toByteArray(), Base64.DEFAULT));
            oos.close();
            return object_base64;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null on any failure, such as corrupt Base64 data or a class that cannot be found,
     * and prints the stack trace. The argument must not be null.
     */
    private static Object String2Object(String object_base64) {
        // 读取字节
        byte[] base64 = Base64.decode(object_base64.getBytes(), Base64.DEFAULT);

        // 封装到字节流
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            // 再次封装
            ObjectInputStream ois = new ObjectInputStream(bais);
            // 读取对象
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveObj(String key,Object obj){
        String object_String = Object2String(obj);
        // If Object2String returned null, storing null under the key acts like removing it.
        sp.edit().putString(key,object_String).commit();
    }

    public Object getObj(String key){
        String object_String = sp.getString(key,null);
        if (object_String!=null){
            // The result must be cast by the caller to the type that was saved.
            Object object = String2Object(object_String);
            return object;
        }
        return null;
    }

    public void putJson(String key,Object object){
        Gson gson = new Gson();
        String json = gson.toJson(object);
        if(null!=sp){
            sp.edit().putString(key, json).commit();
        }
    }

    /**
     * Returns null when the key is absent or empty. Otherwise Gson parses the JSON into clazz, and
     * malformed JSON throws instead of returning null.
     */
    public Object getJson(String key,Class<?>clazz)
    {
        String json="";
        Gson gson = new Gson();
        if(null!=sp){
            json=sp.getString(key, "");
        }
        if(!TextUtils.isEmpty(json)){
            Object object=gson.fromJson(json, clazz);
            return object;
        }
        return null;
    }

}
