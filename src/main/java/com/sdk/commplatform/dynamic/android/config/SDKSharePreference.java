/*
 * Persists SDK session, login, configuration and tracing values in Android SharedPreferences
 * through pairs of static setters and getters, each taking a Context and addressing one key.
 * Nearly every pair works on the private file named by sessionPrefsName; only the normal-exit flag
 * is kept in a file of its own. Session ID, Facebook auto-login token, app ID, app key,
 * subscription check, auto-login password and SP password are encrypted with AES.aes128encrypt
 * under AESKEY.getKey1() and stored as hex text, while the rest are stored as given. Every public
 * method tests the Context for null first: setters then do nothing and getters return a fixed
 * fallback. Setters write with commit, and setLoginStatus and setPhoneNumber also push values into
 * HttpHeadConfig.
 */
package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.android.tools.AESKEY;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class SDKSharePreference {
    /**
     * Cached handle that every method reassigns from the Context before using it, so no method
     * depends on what an earlier call left here; after setIsNormal or getIsNormalExit it points at
     * the exit-flag file rather than the session file.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Name of the private preferences file that holds every key below except the exit flag;
     * changing this string makes all values saved under the old file name unreachable to these
     * methods.
     */
    private static final String sessionPrefsName = "session";
    /**
     * Each key string below is the on-disk name of one stored value, so renaming a constant's text
     * orphans data already saved under the old name.
     */
    private static final String isfirstuse = "isfirstuse";
    private static final String isInit = "isinit";
    private static final String ISCHECKUPDATESTART = "checkupdatestart";
    private static final String DYNAMIC_FORCE_UPGRADE_RESTART = "dynamicforceupgraderestart";
    private static final String sessionId = "sessionId";
    private static final String sessionExpires = "sessionExpires";
    private static final String loginstatus = "loginstatus";
    private static final String account = "account";
    private static final String autoLoginAccount = "autoLoginAccount";
    private static final String authAccount = "authAccount";
    private static final String autoLoginPassword = "autoLoginPassword";
    private static final String oAuthToken = "oAuthToken";
    private static final String phoneNumber = "phoneNumber";
    private static final String expiresTime = "expiresTime";
    private static final String gstorePackageName = "gstorePackageName";
    private static final String hostingUrl = "hostingUrl";
    private static final String RUNMODE = "runmode";
    private static final String sms_date = "sms_date";
    private static final String facebook_autoLogin_token = "facebook_autoLogin_token";
    private static final String spid = "spid";
    private static final String sppassword = "sppassword";
    private static final String autoLoginFail_policy = "autoLoginFail_policy";
    private static final String nonce = "nonce";
    private static final String screenOrientation = "screenOrientation";
    private static final String spPhoneNumber = "spPhoneNumber";
    private static final String spKeyValue = "spKeyValue";
    private static final String countryAcronym = "countryAcronym";
    private static final String Country = "Country";
    private static final String uuidimei = "uuidimei";
    /**
     * Run mode that getRunMode falls back to when there is no context or no mode has been saved
     * yet.
     */
    public static final String RELEASE = "release";
    private static final String initAppID = "initappid";
    /**
     * Used twice: as the name of a separate preferences file and as the key of the single flag
     * inside that file.
     */
    private static final String isNormalExit = "isNormalExit";
    private static final String appKey = "sdkappkey";
    public static final String DEBUG = "debug";
    private static final String resolution = "resolution";
    private static final String isTrace = "isTrace";
    private static final String clientID = "clientID";
    private static final String authSubExpireTime = "authSubExpireTime";
    private static final String paymode = "paymode";
    private static final String checkSubscribe = "checkSubscribe";
    private static final String adTimeStamp = "adTimeStamp";
    private static final String queryIntervals = "queryIntervals";
    private static final String maxQueryInterVal = "maxQueryInterVal";
    private static final String Trace_expires = "Trace_expires";
    private static final String Trace_Time = "Trace_Time";
    private static final String loginAccountType = "loginAccountType";
    /**
     * Public login type codes; getLoginAccountType's fallback of -1 differs from all three, so an
     * unsaved type can be told apart from a saved one.
     */
    public static final int LOGIN_ACCOUNT_TYPE = 1;
    public static final int LOGIN_EX_TYPE = 2;
    public static final int LOGIN_FACEBOOK_TYPE = 3;
    private static final String provideId = "provideId";
    private static final String SkuRequest_timeStamp = "SkuRequest_timeStamp";
    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String logTag = "SDKSharePreference";

    /**
     * 保存provideId
     * @param strText
     */
    public static void setProvideId(Context context, String strText) {
        // A null context turns the call into a no-op; otherwise strText is written as given, with
        // no encryption.
        if (context != null) {
            sharedPreferences= context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            editor.putString(provideId, strText);
            // commit writes synchronously on the calling thread and returns a success flag, which
            // is not checked here or in any other setter of this class.
            editor.commit(); // 提交修改
        }
    }

    public static String getProvideId(Context context) {
        // The empty string comes back both without a context and when the key was never set, so a
        // caller cannot tell those two cases apart.
        if (context == null) {return "";}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(provideId, "");
    }

    /**
     * @param isFirst the isFirst to set
     */
    public static void setIsFirstUse(Context context, boolean isFirst) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Read back by getIsFirstUse, which treats a missing value as true, so only an
            // explicit false ends the first-use state.
            editor.putBoolean(isfirstuse, isFirst);
            editor.commit(); // 提交修改
        }
    }

    /**
     * @param isInit the isInit to set
     */
    public static void setIsInit(Context context, boolean isInit) {
        if (context != null){
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // The boolean parameter shadows the key constant of the same name, so the key must be
            // qualified with the class name here; an unqualified isInit would be the boolean
            // argument.
            editor.putBoolean(SDKSharePreference.isInit, isInit);
            editor.commit(); // 提交修改
        }
    }

    public static void setIsCheckUpdateStart(Context context, boolean isCheckUpdateStart) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Read back by getIsCheckUpdateStart, which reports true until this setter has stored
            // a value.
            editor.putBoolean(ISCHECKUPDATESTART, isCheckUpdateStart);
            editor.commit(); // 提交修改
        }
    }

    public static void setIsNeedDynamicForceUpgrade(Context context, boolean isNeedForceUpgrade) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored under the dynamicforceupgraderestart key; getIsNeedDynamicForceUpgrade reads
            // it with a default of false.
            editor.putBoolean(DYNAMIC_FORCE_UPGRADE_RESTART, isNeedForceUpgrade);
            editor.commit(); // 提交修改
        }
    }

    /**
     * @param sessionID the sessionId to set
     */
    public static void setSessionID(Context context, String sessionID) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            byte[] encrypted = null;
            // Only a non-empty ID is encrypted; an empty one is written as an empty string so
            // getSessionID can skip decryption when reading it back.
            if(!sessionID.equals("")) {
                try {
                    // The encrypt call yields raw bytes, which AES.bytesToHex turns into text
                    // because preferences hold strings; getSessionID undoes both steps with
                    // AES.hexToByte and the same key.
                    encrypted = AES.aes128encrypt(sessionID,AESKEY.getKey1());
                    editor.putString(sessionId, AES.bytesToHex(encrypted));// Token
                    // The commit sits inside the try, so if encryption throws nothing is written
                    // and the session ID stored before stays in place.
                    editor.commit(); // 提交修改
                } catch (Exception e) {
                    Logger.e(logTag, "e = ", e);
                }
            } else {
                // Clearing writes an empty string rather than removing the key; getSessionID
                // returns that empty string unchanged.
                editor.putString(sessionId, "");// Token
                editor.commit(); // 提交修改
            }

        }
    }

    /**
     * @return the strSessionID
     */
    public static String getSessionID(Context context) {
        if (context == null){ return ""; }

        String tempStr;
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        tempStr = sharedPreferences.getString(sessionId, "");
        // Hex parsing and decryption run only for a non-empty stored value and share one try
        // block, so a failure in either lands in the same catch.
        if(!tempStr.equals("")) {
            try {
                byte[] encrypted = AES.hexToByte(tempStr);
                tempStr = AES.aes128decrypt(encrypted,AESKEY.getKey1());
            } catch (Exception e) {
                Logger.e(logTag, "e = ", e);
                // Any failure yields an empty string, the same result as having no session,
                // whereas readEncryptedString keeps the raw stored text on failure.
                tempStr = "";
            }
        }
        return tempStr;
    }

    public static void setSessionExpires(Context context, int sessionExpires) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Class-qualified because the int parameter shadows the key constant of the same name.
            editor.putInt(SDKSharePreference.sessionExpires, sessionExpires);
            editor.commit(); // 提交修改
        }
    }

    public static int getSessionExpires(Context context) {
        // Zero is returned both for a null context and for a key that was never written.
        if (context == null) { return 0; }

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(SDKSharePreference.sessionExpires, 0);
    }

    /**
     * @param login the loginStatus to set
     */
    public static void setLoginStatus(Context context, String login) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // The status string is stored verbatim; getPreferencesLoginStatus returns it without
            // checking it against LoginStatus values.
            editor.putString(loginstatus, login);
            editor.commit(); // 提交修改

            // The user type is recomputed on every call: a login equal to
            // LoginStatus.AccountLogin's string sets "2", anything else, null included, sets "1";
            // for example storing LoginStatus.NotLogin.toString() sets "1".
            if (!LoginStatus.AccountLogin.toString().equals(login)){
                HttpHeadConfig.setUserType("1");
            }else {
                HttpHeadConfig.setUserType("2");
            }
            // Logs the value read back from HttpHeadConfig after it was set.
            Logger.d(logTag, "setLoginStatus UserType = " + HttpHeadConfig.getUserType());
        }
    }

    /**
     * @return the loginStatus
     */
    public static String getPreferencesLoginStatus(Context context) {
        if (context == null) {
            // Without a context the not-logged-in status string is returned, which is also the
            // default when no status was ever stored.
            return LoginStatus.NotLogin.toString();
        }

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(loginstatus, LoginStatus.NotLogin.toString());
    }

    /**
     * @param strText the account to set
     */
    public static void setLoginAccount(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as plain text under the account key, separate from the auto-login and auth
            // account keys.
            editor.putString(account, strText);
            editor.commit(); // 提交修改
        }
    }

    /**
     * @return the account
     */
    public static String getLoginAccount(Context context) {
        if (context == null) {return "";}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(account, "");
    }

    /**
     * @param strText the account to set
     */
    public static void setAutoLoginAccount(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Kept under its own key, so changing the login account through setLoginAccount leaves
            // this value untouched.
            editor.putString(autoLoginAccount, strText);
            editor.commit(); // 提交修改
        }
    }

    /**
     * @return the account
     */
    public static String getAutoLoginAccount(Context context) {
        if (context == null) {return "";}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(autoLoginAccount, "");
    }

    /**
     * @param strText the account to set
     */
    public static void setAuthAccount(Context context, String strText) {
        if (context != null){
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Plain text under the authAccount key, independent of the other two account values.
            editor.putString(authAccount, strText);
            editor.commit(); // 提交修改
        }
    }

    /**
     * @return the account
     */
    public static String getAuthAccount(Context context) {
        if (context == null){return "";}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(authAccount, "");
    }

    /**
     * @param autoLoginPassword the autoLoginPassword to set
     */
    public static void setAutoLoginPassword(Context context, String autoLoginPassword) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Null and empty passwords bypass encryption and are handled by the else branch.
            if (autoLoginPassword != null && !autoLoginPassword.equals("")) {
                try {
                    byte[] encrypted = AES.aes128encrypt(autoLoginPassword, AESKEY.getKey1());
                    // Class-qualified because the parameter shadows the key constant; the stored
                    // value is the hex form of the AES ciphertext.
                    editor.putString(SDKSharePreference.autoLoginPassword, AES.bytesToHex(encrypted));
                    // If encryption throws, this commit is skipped and the password stored earlier
                    // remains.
                    editor.commit(); // 提交修改
                } catch (Exception e) {
                    Logger.e(logTag, "e = ", e);
                }
            } else {
                // Writes the input unchanged: an empty string stays empty, while putString with
                // null removes the key, so later reads fall back to the empty default.
                editor.putString(SDKSharePreference.autoLoginPassword, autoLoginPassword);
                editor.commit(); // 提交修改
            }
        }
    }

    /**
     * @return the autoLoginPassword
     */
    public static String getAutoLoginPassword(Context context) {
        if (context == null) {return "";}
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        // Decryption is delegated to readEncryptedString, so a value that cannot be decrypted is
        // returned in its stored hex form rather than as an empty string.
        return readEncryptedString(sharedPreferences, SDKSharePreference.autoLoginPassword);
    }

    /**
     * Reads an AES encrypted value; a value stored without encryption is returned as stored.
     */
    private static String readEncryptedString(SharedPreferences prefs, String key) {
        // prefs must already point at the file that holds key; the empty default for a missing key
        // skips decryption entirely.
        String tmpValue = prefs.getString(key, "");
        if (tmpValue != null && !tmpValue.equals("")) {
            try {
                // On success tmpValue becomes the plaintext; if either call throws, it keeps the
                // text read from prefs and that is what the caller receives.
                tmpValue = AES.aes128decrypt(AES.hexToByte(tmpValue), AESKEY.getKey1());
            } catch (Exception e) {
                Logger.e(logTag, "e = ", e);
            }
        }
        return tmpValue;
    }

    /**
     * @param strText the oAuthToken to set
     */
    public static void setOAuthToken(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as plain text, unlike the Facebook auto-login token, which is encrypted.
            editor.putString(oAuthToken, strText);
            editor.commit(); // 提交修改
        }
    }

    /**
     * @return the oAuthToken
     */
    public static String getOAuthToken(Context context) {
        if (context == null) {return "";}
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(oAuthToken, "");
    }

    /**
     * @param strText the phoneNumber to set
     */
    public static void setPhoneNumber(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            editor.putString(phoneNumber, strText);
            editor.commit(); // 提交修改
            // After the commit the same number is handed to HttpHeadConfig.setX_hw_user_id;
            // reading it later with getPhoneNumber does not update HttpHeadConfig.
            HttpHeadConfig.setX_hw_user_id(strText);
        }
    }

    /**
     * @return the phoneNumber
     */
    public static String getPhoneNumber(Context context) {
        if (context == null) {return "";}
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(phoneNumber, "");
    }


    /**
     * @param expiresTime the expiresTime to set
     */
    public static void setExpiresTime(Context context, long expiresTime) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as a long; the key is class-qualified because the parameter shadows it.
            editor.putLong(SDKSharePreference.expiresTime, expiresTime);
            editor.commit(); // 提交修改
        }
    }

    public static long getExpiresTime(Context context) {

        if (context == null) {return 0;}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        // Zero for a missing value, matching the null-context result.
        return sharedPreferences.getLong(SDKSharePreference.expiresTime, 0);
    }

    /**
     * @param strText the gstorePackageName to set
     */
    public static void setGstorePackageName(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Plain text, no validation of the package name format.
            editor.putString(gstorePackageName, strText);
            editor.commit(); // 提交修改
        }
    }

    /**
     * @return the gstorePackageName
     */
    public static String getGstorePackageName(Context context) {
        if (context == null) {return "";}
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(gstorePackageName, "");
    }

    /**
     * @param strText the hostingUrl to set
     */
    public static void setHostingUrl(Context context, String strText) {
        if (context != null){
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as given; nothing here checks that the text is a well-formed URL.
            editor.putString(hostingUrl, strText);
            editor.commit(); // 提交修改
        }
    }

    /**
     * @return the HostingUrl
     */
    public static String getHostingUrl(Context context) {
        if (context == null) {return "";}
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(hostingUrl, "");
    }

    public static void setRunMode(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Any string is accepted; nothing here limits the value to RELEASE or DEBUG.
            editor.putString(RUNMODE, strText);
            editor.commit(); // 提交修改
        }
    }

    public static String getRunMode(Context context) {
        if (context == null) {
            // RELEASE is the fallback both for a missing context and for an unset mode, so an
            // untouched install reads as release.
            return RELEASE;
        }

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(RUNMODE, RELEASE);
    }

    /**
     * @param strText the sms_date to set
     */
    public static void setSMSDate(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Kept exactly as passed; no date parsing or formatting happens in this class.
            editor.putString(sms_date, strText);
            editor.commit(); // 提交修改
        }
    }

    /**
     * @return the sms_date
     */
    public static String getSMSDate(Context context) {
        if (context == null) {return "";}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(sms_date, "");
    }

    /**
     * @param strText the FaceBookAutoLoginToken to set
     */
    public static void setFaceBookAutoLoginToken(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            byte[] encrypted = null;
            // Non-empty tokens are encrypted the same way as the session ID; empty input clears
            // the stored token to an empty string.
            if (!strText.equals("")) {
                try {
                    encrypted = AES.aes128encrypt(strText,AESKEY.getKey1());
                    editor.putString(facebook_autoLogin_token, AES.bytesToHex(encrypted));
                    // Commit is inside the try, so an encryption exception leaves the previously
                    // stored token unchanged.
                    editor.commit(); // 提交修改
                } catch (Exception e) {
                    Logger.e(logTag, "e = ", e);
                }
            } else {
                editor.putString(facebook_autoLogin_token, "");
                editor.commit(); // 提交修改
            }
        }
    }

    /**
     * @return the FaceBookAutoLoginToken
     */
    public static String getFaceBookAutoLoginToken(Context context) {
        if (context == null) { return ""; }

        String tmpValue;
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        tmpValue = sharedPreferences.getString(facebook_autoLogin_token, "");
        if (!tmpValue.equals("")) {
            try {
                tmpValue = AES.aes128decrypt(AES.hexToByte(tmpValue),AESKEY.getKey1());
            } catch (Exception e) {
                Logger.e(logTag, "e = ", e);
                // A failed decryption yields an empty token, the same result as no token stored.
                tmpValue = "";
            }
        }
        return tmpValue;
    }

    /**
     * @param sid the spid to set
     */
    public static void setSpID(Context context, String sid) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Plain text, unlike the SP password, which setSpPassword encrypts.
            editor.putString(spid, sid);
            editor.commit(); // 提交修改
        }
    }

    /**
     * @return the spid
     */
    public static String getSpID(Context context) {
        if (context == null) {return "";}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(spid, "");
    }

    public static void setSpPassword(Context context, String spPassword) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Same scheme as setAutoLoginPassword: null or empty input bypasses encryption and is
            // written directly, while other input is stored as hex ciphertext.
            if (spPassword != null && !spPassword.equals("")) {
                try {
                    byte[] encrypted = AES.aes128encrypt(spPassword, AESKEY.getKey1());
                    editor.putString(SDKSharePreference.sppassword, AES.bytesToHex(encrypted));
                    editor.commit(); // 提交修改
                } catch (Exception e) {
                    Logger.e(logTag, "e = ", e);
                }
            } else {
                editor.putString(SDKSharePreference.sppassword, spPassword);
                editor.commit(); // 提交修改
            }
        }
    }

    public static String getSpPassword(Context context) {
        if (context == null) {return "";}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        // Read through readEncryptedString, so undecryptable data is returned in its stored form.
        return readEncryptedString(sharedPreferences, sppassword);
    }

    /**
     * @param autologinfailpolicy
     */
    public static void setAutoLoginFailPolicy(Context context, int autologinfailpolicy) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // The int is stored unchecked; getAutoLoginFailPolicy returns 0 when nothing was
            // saved.
            editor.putInt(autoLoginFail_policy, autologinfailpolicy);
            editor.commit(); // 提交修改
        }
    }

    public static int getAutoLoginFailPolicy(Context context) {
        if (context == null) {return 0;}
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(autoLoginFail_policy, 0);
    }

    /**
     * @param strText the nonce to set
     */
    public static void setNonce(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as plain text; no uniqueness or freshness is enforced by this class.
            editor.putString(nonce, strText);
            editor.commit(); // 提交修改
        }
    }

    public static String getNonce(Context context) {
        if (context == null) { return ""; }

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(nonce, "");
    }

    public static void setScreenOrientation(Context context, int screenOrientations) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // The int is stored unchecked, with no range test.
            editor.putInt(screenOrientation, screenOrientations);
            editor.commit(); // 提交修改
        }
    }

    public static int getScreenOrientation(Context context) {
        // The fallback is 2 both without a context and when no orientation was saved.
        if (context == null) { return 2; }

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(screenOrientation, 2);
    }

    /**
     * sp的提供商的手机号码
     * @param phone
     */
    public static void setSPPhoneNumer(Context context, String phone) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Unlike setPhoneNumber, this setter does not touch HttpHeadConfig.
            editor.putString(spPhoneNumber, phone);
            editor.commit(); // 提交修改
        }
    }

    public static String getSPPhoneNumber(Context context) {
        if (context == null) {return "";}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(spPhoneNumber, "");
    }

    public static void setSPKeyvalue(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as plain text under spKeyValue.
            editor.putString(spKeyValue, strText);
            editor.commit(); // 提交修改
        }
    }

    public static String getSPKeyValue(Context context) {
        if (context == null) {return "";}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(spKeyValue, "");
    }

    public static String getCountryAcronym(Context context) {
        if (context == null) {return "";}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        // Reads the countryAcronym key; getCountry reads the separate Country key, so the two
        // values are independent.
        return sharedPreferences.getString(countryAcronym, "");
    }

    public static void setCountry(Context context, String country) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored under the key Country; the lowercase parameter does not shadow it, since Java
            // names are case-sensitive.
            editor.putString(SDKSharePreference.Country, country);
            editor.commit(); // 提交修改
        }
    }

    public static String getCountry(Context context) {
        if (context == null) {return "";}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Country, "");
    }

    public static void setUuidImei(Context context, String uuidimei) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Class-qualified because the parameter shadows the key constant.
            editor.putString(SDKSharePreference.uuidimei, uuidimei);
            editor.commit(); // 提交修改
        }
    }

    public static String getUuidImei(Context context) {
        if (context == null) { return ""; }

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SDKSharePreference.uuidimei, "");
    }

    // The exit flag lives in its own preferences file, not in the session file
    public static void setIsNormal(Context context, boolean flag) {
        if (context != null) {
            // The file name and the key are the same string; readers of the session file never see
            // this flag.
            sharedPreferences = context.getSharedPreferences(isNormalExit, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器

            editor.putBoolean(SDKSharePreference.isNormalExit, flag);
            editor.commit(); // 提交修改
        }
    }

    public static boolean getIsNormalExit(Context context) {
        if (context == null) { return false; }

        sharedPreferences = context.getSharedPreferences(isNormalExit, Context.MODE_PRIVATE);
        // False both without a context and before the flag was ever written, so a first run reads
        // false.
        return sharedPreferences.getBoolean(SDKSharePreference.isNormalExit, false);
    }

    public static void setInitAppId(Context context, String appId) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            byte[] encrypted = null;
            // Non-empty app IDs are encrypted under the initappid key; empty input is stored as an
            // empty string.
            if (!appId.equals("")) {
                try {
                    encrypted = AES.aes128encrypt(appId,AESKEY.getKey1());
                    editor.putString(SDKSharePreference.initAppID, AES.bytesToHex(encrypted));
                    // On an encryption exception this commit is skipped, keeping the stored app
                    // ID.
                    editor.commit(); // 提交修改
                } catch (Exception e) {
                    Logger.e(logTag, "e = ", e);
                }
            } else {
                editor.putString(SDKSharePreference.initAppID, "");
                editor.commit(); // 提交修改
            }
        }
    }

    public static String getInitAppID(Context context) {
        if (context == null) { return ""; }

        String tmpValue;
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        tmpValue = sharedPreferences.getString(SDKSharePreference.initAppID, "");
        if (!tmpValue.equals("")) {
            try {
                tmpValue = AES.aes128decrypt(AES.hexToByte(tmpValue),AESKEY.getKey1());
            } catch (Exception e) {
                Logger.e(logTag, "e = ", e);
                // A decryption failure returns an empty string, indistinguishable from no app ID.
                tmpValue = "";
            }
        }
        return tmpValue;
    }

    public static boolean getIsFirstUse(Context context) {
        if (context == null) { return true; }

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install, or one whose session file was cleared, reports
        // first use until setIsFirstUse stores false.
        boolean mFirstUse = sharedPreferences.getBoolean(isfirstuse, true);
        Logger.d(logTag, "getIsFirstUse isfirst = " + mFirstUse);
        return mFirstUse;
    }

    public static boolean getIsCheckUpdateStart(Context context) {
        // True both for a null context and for an unset key.
        if (context == null) { return true; }

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(ISCHECKUPDATESTART, true);
    }

    public static boolean getIsNeedDynamicForceUpgrade(Context context) {
        // A null context yields true, whereas a readable file without the key yields false.
        if (context == null) {return true;}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(DYNAMIC_FORCE_UPGRADE_RESTART, false);
    }

    public static boolean getIsInit(Context context) {
        if (context == null) {return false;}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        // isInit here is the key constant, since this method has no parameter of that name; an
        // unset key reads false.
        return sharedPreferences.getBoolean(isInit, false);
    }

    public static void setAppKey(Context context, String AppKey) {
        if (context != null){
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            byte[] encrypted = null;
            // Non-empty keys are encrypted and stored as hex under sdkappkey; empty input is
            // written as an empty string.
            if (!AppKey.equals("")) {
                try {
                    encrypted = AES.aes128encrypt(AppKey,AESKEY.getKey1());
                    editor.putString(SDKSharePreference.appKey, AES.bytesToHex(encrypted));
                    // Skipped along with the put if encryption throws, so the old stored key
                    // survives a failure.
                    editor.commit(); // 提交修改
                } catch (Exception e) {
                    Logger.e(logTag, "e = ", e);
                }
            } else {
                editor.putString(SDKSharePreference.appKey, "");
                editor.commit(); // 提交修改
            }
        }
    }

    public static String getAppKey(Context context) {
        if (context == null) { return ""; }

        String tmpValue;
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        tmpValue = sharedPreferences.getString(SDKSharePreference.appKey, "");

        if (!tmpValue.equals("")) {
            try {
                tmpValue = AES.aes128decrypt(AES.hexToByte(tmpValue),AESKEY.getKey1());
            } catch (Exception e) {
                Logger.e(logTag, "e = ", e);
                // Decryption failure yields an empty string.
                tmpValue = "";
            }
        }
        return tmpValue;
    }

    public static void setQueryInterval(Context context, String queryInterval) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as one string; nothing here splits or validates it.
            editor.putString(SDKSharePreference.queryIntervals, queryInterval);
            editor.commit(); // 提交修改
        }
    }

    public static String getQueryInterval(Context context) {
        if (context == null) {return "";}
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        // Without a context the result is empty; with one, an unset key yields the list
        // "10,15,30,60,120,180", so a caller splitting on commas gets six entries.
        return sharedPreferences.getString(SDKSharePreference.queryIntervals, "10,15,30,60,120,180");
    }

    public static void setMaxQueryInterval(Context context, String maxQueryInterval) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as text; any parsing into a number is left to the caller.
            editor.putString(SDKSharePreference.maxQueryInterVal, maxQueryInterval);
            editor.commit(); // 提交修改
        }
    }

    public static String getMaxQueryInterval(Context context) {
        if (context == null) {return "";}
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        // An unset key yields "3600" while a null context yields an empty string, so callers
        // parsing the result should handle both.
        return sharedPreferences.getString(SDKSharePreference.maxQueryInterVal, "3600");
    }

    public static void setResolution(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as plain text; no format check on the resolution string.
            editor.putString(SDKSharePreference.resolution, strText);
            editor.commit(); // 提交修改
        }
    }

    public static String getResolution(Context context) {
        if (context == null) {return "";}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SDKSharePreference.resolution, "");
    }

    public static void setIsTrace(Context context, Boolean isTrace) {
        if (context != null) {
            // The incoming value is logged before it is stored.
            Logger.d(logTag, "setIsTrace = " + isTrace );
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(SDKSharePreference.isTrace, isTrace);
            editor.commit();
        }
    }

    public static Boolean getIsTrace(Context context) {
        if (context == null) {return false;}
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        // The local isTrace is declared only after the key is read, so the key argument is still
        // the class constant; the primitive result is boxed on return.
        boolean isTrace = sharedPreferences.getBoolean(SDKSharePreference.isTrace, false);
        Logger.d(logTag, "getIsTrace = " + isTrace );
        return isTrace;
    }

    public static void setClientID(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as plain text under clientID.
            editor.putString(clientID, strText);
            editor.commit(); // 提交修改
        }
    }

    public static String getClientID(Context context) {
        if (context == null) {return "";}
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(clientID, "");
    }

    public static void setAuthSubExpireTime(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Kept as a string, not a number, unlike the long stored by setExpiresTime.
            editor.putString(authSubExpireTime, strText);
            editor.commit(); // 提交修改
        }
    }

    public static String getAuthSubExpireTime(Context context) {
        if (context == null) {return "";}

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(authSubExpireTime, "");
    }

    public static void setPayMode(Context context, int payMode) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as an int; getPayMode reports 0 when no mode was saved.
            editor.putInt(paymode, payMode);
            editor.commit(); // 提交修改
        }
    }

    public static int getPayMode(Context context) {
        if (context == null) {return 0;}
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(paymode, 0);
    }

    public static void setCheckSubscribe(Context context, String strText) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            byte[] b = null;
            // Only non-empty text is written, encrypted with the same key as the other secrets;
            // empty input writes nothing, so the previously stored value stays.
            if (!strText.equals("")) {
                try {
                    b = AES.aes128encrypt(strText,AESKEY.getKey1());
                    editor.putString(checkSubscribe, AES.bytesToHex(b));
                    editor.commit(); // 提交修改
                } catch (InvalidKeyException e) {
                    Logger.e(logTag, "e = ", e);
                } catch (NoSuchAlgorithmException e) {
                    Logger.e(logTag, "e = ", e);
                } catch (Exception e) {
                    Logger.e(logTag, "e = ", e);
                }
            }
        }
    }

    public static String getCheckSubscribe(Context context) {
        if (context == null) { return ""; }

        String tmpValue;
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        tmpValue = sharedPreferences.getString(checkSubscribe, "");
        // The logged value is the stored hex ciphertext, read before decryption.
        Logger.d(logTag, "CHECK_SUBSCRIBE AES checkSubscribe= " + tmpValue);
        if (!tmpValue.equals("")) {
            try {
                tmpValue = AES.aes128decrypt(AES.hexToByte(tmpValue),AESKEY.getKey1());
            } catch (InvalidKeyException e) {
                Logger.e(logTag, "e = ", e);
                // Every failure path returns an empty string, the same as an unset value.
                tmpValue = "";
            } catch (NoSuchAlgorithmException e) {
                Logger.e(logTag, "e = ", e);
                tmpValue = "";
            } catch (Exception e) {
                Logger.e(logTag, "e = ", e);
                tmpValue = "";
            }
        }
        return tmpValue;
    }

    public static void setADTimeStamp(Context context, String strTimeStamp) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as given under adTimeStamp.
            editor.putString(adTimeStamp, strTimeStamp);
            editor.commit(); // 提交修改
        }
    }

    public static String getADTimeStamp(Context context) {
        if (context == null) { return ""; }

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(adTimeStamp, "");
    }

    public static void setSkuTimeStamp(Context context, String timeStamp) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Uses its own key, independent of the ad timestamp.
            editor.putString(SkuRequest_timeStamp, timeStamp);
            editor.commit(); // 提交修改
        }
    }

    public static String getSkuTimeStamp(Context context) {
        if (context == null) {return "";}
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SkuRequest_timeStamp, "");
    }

    public static void setTraceTime(Context context, int tracetime) {
        if (context != null){
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as an int with no range check.
            editor.putInt(Trace_Time, tracetime);
            editor.commit(); // 提交修改
        }
    }

    public static int getTraceTime(Context context) {
        if (context == null) { return 0;}
        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        // An unset key yields 60 but a null context yields 0.
        return sharedPreferences.getInt(Trace_Time, 60);
    }

    public static void setTraceExpires(Context context, long expires) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Stored as a long; getTraceExpires returns 0 when unset.
            editor.putLong(Trace_expires, expires);
            editor.commit(); // 提交修改
        }
    }

    public static long getTraceExpires(Context context) {
        if (context == null) { return 0; }

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(Trace_expires, 0);
    }

    /**
     * 保存登录类型
     * @param context
     * @param loginAccountType
     */
    public static void setLoginAccountType(Context context, int loginAccountType) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // Class-qualified because the parameter shadows the key constant.
            editor.putInt(SDKSharePreference.loginAccountType, loginAccountType);
            editor.commit(); // 提交修改
        }
    }

    /**
     * 获取登录类型
     * @param context
     * @return
     */
    public static int getLoginAccountType(Context context) {
        if (context == null) { return -1; }

        sharedPreferences = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        // The unqualified name is the key constant, as no parameter shadows it; -1 comes back for
        // a null context or an unset type.
        return sharedPreferences.getInt(loginAccountType, -1);
    }
}
