/*
 * The native entry points of com.sdk.commplatform.dynamic.android.utils.JniUtils: init against the
 * platform server, config files to XML, request signatures, the device auth token and file hashes.
 */
#include "gamesdk.h"

#include <jni.h>
#include <ctype.h>
#include <fcntl.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <time.h>
#include <unistd.h>

#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/rand.h>

#define FN(name) Java_com_sdk_commplatform_dynamic_android_utils_JniUtils_##name
#define INIT_PATH "/tpf/i/init.action"

static const char SIGNING_KEY[] = "gamesdk-native-signing-key";

static JavaVM *g_vm;
static jclass g_jniUtils;
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
/* Kept from the last init reply and the last loadConfig; guarded by g_lock. */
static char g_hash[129], g_sdkHash[129], g_baseHash[129];
static char g_httpsBase[300];

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) reserved;
    g_vm = vm;
    return JNI_VERSION_1_6;
}

/* Copies a Java string into a malloc'd C string ("" for null). */
static char *cstr(JNIEnv *env, jstring s) {
    if (!s) return strdup("");
    const char *u = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(u ? u : "");
    if (u) (*env)->ReleaseStringUTFChars(env, s, u);
    return r;
}

/* Makes a Java String from UTF-8 bytes (standard UTF-8, which NewStringUTF does not take). */
static jstring jstr(JNIEnv *env, const char *s, size_t n) {
    jclass strCls = (*env)->FindClass(env, "java/lang/String");
    jmethodID ctor = (*env)->GetMethodID(env, strCls, "<init>", "([BLjava/lang/String;)V");
    jbyteArray bytes = (*env)->NewByteArray(env, (jsize) n);
    (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) n, (const jbyte *) s);
    jstring r = (jstring) (*env)->NewObject(env, strCls, ctor, bytes, (*env)->NewStringUTF(env, "UTF-8"));
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, strCls);
    return r;
}

static jstring jstrz(JNIEnv *env, const char *s) {
    return jstr(env, s ? s : "", s ? strlen(s) : 0);
}

static void to_hex(const unsigned char *p, size_t n, char *out) {
    for (size_t i = 0; i < n; i++) sprintf(out + 2 * i, "%02x", p[i]);
    out[2 * n] = 0;
}

/* Copies the text of the first <name>...</name> in xml into out; returns 0 if found. */
static int tag_text(const char *xml, const char *name, char *out, size_t outLen) {
    char open[80], close[80];
    snprintf(open, sizeof open, "<%s>", name);
    snprintf(close, sizeof close, "</%s>", name);
    const char *a = strstr(xml, open);
    if (!a) return -1;
    a += strlen(open);
    const char *b = strstr(a, close);
    if (!b) return -1;
    size_t n = (size_t) (b - a) < outLen - 1 ? (size_t) (b - a) : outLen - 1;
    memcpy(out, a, n);
    out[n] = 0;
    return 0;
}

/* ---------- auth token and signature ---------- */

/* Reads the token kept in dir/authtoken, making it once from random bytes. */
static void auth_token(const char *dir, char out[33]) {
    out[0] = 0;
    if (!dir || !*dir) return;
    char path[1024];
    snprintf(path, sizeof path, "%s/authtoken", dir);
    pthread_mutex_lock(&g_lock);
    FILE *f = fopen(path, "r");
    if (f) {
        if (fscanf(f, "%32s", out) != 1 || strlen(out) != 32) out[0] = 0;
        fclose(f);
    }
    if (!out[0]) {
        unsigned char raw[16];
        if (RAND_bytes(raw, sizeof raw) == 1) {
            to_hex(raw, sizeof raw, out);
            f = fopen(path, "w");
            if (f) {
                fputs(out, f);
                fclose(f);
            } else {
                out[0] = 0;
            }
        }
    }
    pthread_mutex_unlock(&g_lock);
}

/* Lowercase hex HMAC-SHA256 of a "\n" b "\n" c with the project's signing key. */
static void sign(const char *a, const char *b, const char *c, char out[65]) {
    buf_t m = {0};
    unsigned char mac[EVP_MAX_MD_SIZE];
    unsigned int macLen = 0;
    out[0] = 0;
    if (buf_adds(&m, a) || buf_adds(&m, "\n") || buf_adds(&m, b) || buf_adds(&m, "\n") || buf_adds(&m, c)) {
        free(m.data);
        return;
    }
    if (HMAC(EVP_sha256(), SIGNING_KEY, (int) strlen(SIGNING_KEY), (const unsigned char *) m.data, m.len, mac, &macLen))
        to_hex(mac, macLen, out);
    free(m.data);
}

JNIEXPORT jstring JNICALL FN(getAuthToken)(JNIEnv *env, jclass cls, jstring dir) {
    (void) cls;
    char *d = cstr(env, dir), tok[33];
    auth_token(d, tok);
    free(d);
    return jstrz(env, tok);
}

JNIEXPORT jstring JNICALL FN(getSdkSecurity)(JNIEnv *env, jclass cls, jstring path, jstring timestamp, jstring userId) {
    (void) cls;
    char *a = cstr(env, path), *b = cstr(env, timestamp), *c = cstr(env, userId), sig[65];
    sign(a, b, c, sig);
    free(a);
    free(b);
    free(c);
    return jstrz(env, sig);
}

/* The device's Settings.Secure ANDROID_ID, read through ctx (malloc'd; "" when there is none). */
static char *android_id(JNIEnv *env, jobject ctx) {
    jstring id = NULL;
    if (ctx) {
        jclass ctxCls = (*env)->GetObjectClass(env, ctx);
        jmethodID getResolver = (*env)->GetMethodID(env, ctxCls, "getContentResolver", "()Landroid/content/ContentResolver;");
        jobject resolver = getResolver ? (*env)->CallObjectMethod(env, ctx, getResolver) : NULL;
        jclass secure = resolver ? (*env)->FindClass(env, "android/provider/Settings$Secure") : NULL;
        jmethodID getString = secure ? (*env)->GetStaticMethodID(env, secure, "getString",
                "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;") : NULL;
        if (getString)
            id = (jstring) (*env)->CallStaticObjectMethod(env, secure, getString, resolver, (*env)->NewStringUTF(env, "android_id"));
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
            id = NULL;
        }
    }
    return cstr(env, id);
}

JNIEXPORT jstring JNICALL FN(getIdentify)(JNIEnv *env, jclass cls, jobject ctx, jstring appId, jstring appKey) {
    (void) cls;
    char *a = cstr(env, appId), *b = cstr(env, appKey), *androidId = android_id(env, ctx), hex[65];
    buf_t m = {0};
    unsigned char md[EVP_MAX_MD_SIZE];
    unsigned int mdLen = 0;
    hex[0] = 0;
    if (!buf_adds(&m, a) && !buf_adds(&m, "\n") && !buf_adds(&m, b) && !buf_adds(&m, "\n") && !buf_adds(&m, androidId)
        && EVP_Digest(m.data, m.len, md, &mdLen, EVP_sha256(), NULL))
        to_hex(md, mdLen, hex);
    free(m.data);
    free(a);
    free(b);
    free(androidId);
    return jstrz(env, hex);
}

/* ---------- config ---------- */

/* Decodes hex text (PlatformTools.inputStream2String) into a malloc'd string; NULL if not hex. */
static char *unhex(const char *h) {
    size_t n = strlen(h);
    if (n % 2) return NULL;
    char *out = malloc(n / 2 + 1);
    for (size_t i = 0; out && i < n / 2; i++) {
        unsigned int v;
        if (!isxdigit((unsigned char) h[2 * i]) || !isxdigit((unsigned char) h[2 * i + 1])
            || sscanf(h + 2 * i, "%2x", &v) != 1) {
            free(out);
            return NULL;
        }
        out[i] = (char) v;
    }
    if (out) out[n / 2] = 0;
    return out;
}

static void trim(char **s, char *end) {
    while (**s == ' ' || **s == '\t') (*s)++;
    while (end > *s && (end[-1] == ' ' || end[-1] == '\t' || end[-1] == '\r')) *--end = 0;
}

/*
 * Turns properties text (key=value lines, # or ! comments) into <root><key>value</key>...</root>.
 * Lines whose key is not an XML name are skipped. For the config root the https base of the
 * platform server is kept for initSimple.
 */
static jstring props_to_xml(JNIEnv *env, jstring hexContents, const char *root) {
    char *h = cstr(env, hexContents), *text = unhex(h);
    free(h);
    if (!text) return jstrz(env, "");
    buf_t x = {0};
    char addr[256] = "", httpsPort[16] = "";
    buf_adds(&x, "<");
    buf_adds(&x, root);
    buf_adds(&x, ">");
    char *save = NULL;
    for (char *line = strtok_r(text, "\n", &save); line; line = strtok_r(NULL, "\n", &save)) {
        char *eq = strpbrk(line, "=:"), *key = line, *val;
        if (!eq) continue;
        *eq = 0;
        val = eq + 1;
        trim(&key, eq);
        trim(&val, val + strlen(val));
        if (!isalpha((unsigned char) *key) && *key != '_') continue;
        if (key[strspn(key, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_.-")]) continue;
        if (strcmp(key, "PortalONEAddr") == 0) snprintf(addr, sizeof addr, "%s", val);
        if (strcmp(key, "PortalONEHttpsPort") == 0) snprintf(httpsPort, sizeof httpsPort, "%s", val);
        buf_adds(&x, "<");
        buf_adds(&x, key);
        buf_adds(&x, ">");
        buf_add_xml(&x, val);
        buf_adds(&x, "</");
        buf_adds(&x, key);
        buf_adds(&x, ">");
    }
    buf_adds(&x, "</");
    buf_adds(&x, root);
    buf_adds(&x, ">");
    free(text);
    if (strcmp(root, "config") == 0 && addr[0]) {
        pthread_mutex_lock(&g_lock);
        snprintf(g_httpsBase, sizeof g_httpsBase, "https://%s:%s", addr, httpsPort[0] ? httpsPort : "443");
        pthread_mutex_unlock(&g_lock);
    }
    jstring r = jstr(env, x.data ? x.data : "", x.len);
    free(x.data);
    return r;
}

JNIEXPORT jstring JNICALL FN(loadConfig)(JNIEnv *env, jclass cls, jstring contents, jstring logDir) {
    (void) cls;
    (void) logDir;
    return props_to_xml(env, contents, "config");
}

JNIEXPORT jstring JNICALL FN(loadChannelConfig)(JNIEnv *env, jclass cls, jstring contents) {
    (void) cls;
    return props_to_xml(env, contents, "channelConfig");
}

/* ---------- file hashes ---------- */

static jboolean same_hash(JNIEnv *env, jstring path, const char *expected) {
    char want[129];
    pthread_mutex_lock(&g_lock);
    snprintf(want, sizeof want, "%s", expected);
    pthread_mutex_unlock(&g_lock);
    if (!want[0]) return JNI_FALSE;
    char *p = cstr(env, path), hex[65];
    FILE *f = fopen(p, "rb");
    free(p);
    if (!f) return JNI_FALSE;
    EVP_MD_CTX *md = EVP_MD_CTX_new();
    unsigned char chunk[65536], dig[EVP_MAX_MD_SIZE];
    unsigned int digLen = 0;
    size_t n;
    int ok = md && EVP_DigestInit_ex(md, EVP_sha256(), NULL);
    while (ok && (n = fread(chunk, 1, sizeof chunk, f)) > 0) ok = EVP_DigestUpdate(md, chunk, n);
    ok = ok && !ferror(f) && EVP_DigestFinal_ex(md, dig, &digLen);
    fclose(f);
    EVP_MD_CTX_free(md);
    if (!ok) return JNI_FALSE;
    to_hex(dig, digLen, hex);
    return strcasecmp(hex, want) == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(isSameHash)(JNIEnv *env, jclass cls, jstring path) {
    (void) cls;
    return same_hash(env, path, g_hash);
}

JNIEXPORT jboolean JNICALL FN(isSameHashBefore)(JNIEnv *env, jclass cls, jstring path) {
    (void) cls;
    return same_hash(env, path, g_hash);
}

JNIEXPORT jboolean JNICALL FN(isSameSdkHash)(JNIEnv *env, jclass cls, jstring path) {
    (void) cls;
    return same_hash(env, path, g_sdkHash);
}

JNIEXPORT jboolean JNICALL FN(isSameBaseHash)(JNIEnv *env, jclass cls, jstring path) {
    (void) cls;
    return same_hash(env, path, g_baseHash);
}

/* ---------- init ---------- */

typedef struct {
    int simple;
    char *appId, *appKey, *channel, *sdkVersion, *server, *pkg, *dbDir, *proxy;
} init_job_t;

/* Calls a JniUtils callback (String, int[, String]) on obj and clears any Java exception. */
static void callback(JNIEnv *env, jobject obj, const char *name, const char *data, const char *message) {
    jmethodID m = (*env)->GetMethodID(env, g_jniUtils, name,
                                      message ? "(Ljava/lang/String;ILjava/lang/String;)V" : "(Ljava/lang/String;I)V");
    if (m) {
        jstring d = jstrz(env, data);
        if (message) (*env)->CallVoidMethod(env, obj, m, d, 0, jstrz(env, message));
        else (*env)->CallVoidMethod(env, obj, m, d, 0);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

/* Sends the init request and hands the outcome to the JniUtils callbacks. */
static void run_init(JNIEnv *env, jobject obj, init_job_t *job) {
    const char *ok = job->simple ? "initSimpleCallabckSuccess" : "initCallbackSuccess";
    const char *fail = job->simple ? "initSimpleCallbackFailure" : "initCallbackFailure";
    char token[33], stamp[20], sig[65], err[300] = "", code[16], desc[512] = "";
    time_t now = time(NULL);
    struct tm utc;
    gmtime_r(&now, &utc);
    strftime(stamp, sizeof stamp, "%Y%m%d%H%M%S", &utc);
    auth_token(job->dbDir, token);
    sign(INIT_PATH, stamp, "", sig);

    buf_t body = {0}, headers = {0}, reply = {0};
    buf_adds(&body, "<initReq><appID>");
    buf_add_xml(&body, job->appId);
    buf_adds(&body, "</appID><appAuthCode>");
    buf_add_xml(&body, job->appKey);
    buf_adds(&body, "</appAuthCode><sdkVersion>");
    buf_add_xml(&body, job->sdkVersion);
    buf_adds(&body, "</sdkVersion><packageName>");
    buf_add_xml(&body, job->pkg);
    buf_adds(&body, "</packageName><osType>android</osType><authToken>");
    buf_adds(&body, token);
    buf_adds(&body, "</authToken></initReq>");
    buf_adds(&headers, "Content-Type: text/xml\r\nAccept: */*\r\ntimestamp: ");
    buf_adds(&headers, stamp);
    buf_adds(&headers, "\r\nsecurity: ");
    buf_adds(&headers, sig);
    buf_adds(&headers, "\r\nx-hw-chnl: ");
    buf_adds(&headers, strpbrk(job->channel, "\r\n") ? "" : job->channel);
    buf_adds(&headers, "\r\n");

    int status = http_post(job->server, INIT_PATH, job->proxy, headers.data, body.data ? body.data : "",
                           &reply, err, sizeof err);
    const char *xml = reply.data ? reply.data : "";
    while (*xml == ' ' || *xml == '\t' || *xml == '\r' || *xml == '\n') xml++;
    if (status < 0) {
        callback(env, obj, fail, "-1", err);
    } else if (status != 200) {
        snprintf(err, sizeof err, "HTTP status %d", status);
        callback(env, obj, fail, "-1", err);
    } else if (*xml != '<' || tag_text(xml, "operResultCode", code, sizeof code) != 0) {
        callback(env, obj, fail, "-1", "init reply is not XML with an operResultCode");
    } else {
        char *end;
        long c = strtol(code, &end, 10);
        tag_text(xml, "operDesc", desc, sizeof desc);
        if (end == code || *end) {
            callback(env, obj, fail, "-1", "operResultCode is not a number");
        } else if (c != 0) {
            snprintf(code, sizeof code, "%ld", c);
            callback(env, obj, fail, code, desc);
        } else {
            pthread_mutex_lock(&g_lock);
            if (tag_text(xml, "hash", g_hash, sizeof g_hash)) g_hash[0] = 0;
            if (tag_text(xml, "sdkHash", g_sdkHash, sizeof g_sdkHash)) g_sdkHash[0] = 0;
            if (tag_text(xml, "baseHash", g_baseHash, sizeof g_baseHash)) g_baseHash[0] = 0;
            pthread_mutex_unlock(&g_lock);
            callback(env, obj, ok, reply.data, NULL);
        }
    }
    free(body.data);
    free(headers.data);
    free(reply.data);
}

static void free_job(init_job_t *job) {
    free(job->appId);
    free(job->appKey);
    free(job->channel);
    free(job->sdkVersion);
    free(job->server);
    free(job->pkg);
    free(job->dbDir);
    free(job->proxy);
    free(job);
}

static void *init_thread(void *arg) {
    init_job_t *job = arg;
    JNIEnv *env;
    if ((*g_vm)->AttachCurrentThread(g_vm, (void **) &env, NULL) == JNI_OK) {
        /* Nothing in Java creates a JniUtils, so the callbacks run on an allocated one. */
        jobject obj = (*env)->AllocObject(env, g_jniUtils);
        if (obj) {
            if (!job->simple) {
                jmethodID started = (*env)->GetMethodID(env, g_jniUtils, "jniInitCallback", "()V");
                if (started) (*env)->CallVoidMethod(env, obj, started);
                if ((*env)->ExceptionCheck(env)) {
                    (*env)->ExceptionDescribe(env);
                    (*env)->ExceptionClear(env);
                }
            }
            run_init(env, obj, job);
        }
        (*g_vm)->DetachCurrentThread(g_vm);
    }
    free_job(job);
    return NULL;
}

/*
 * Keeps the JniUtils class and starts the init thread (an empty server URL falls back to the
 * https base of the last loadConfig); returns 0, or -1 if the thread cannot start.
 */
static jint start_init(JNIEnv *env, jclass cls, init_job_t *job) {
    pthread_t t;
    pthread_mutex_lock(&g_lock);
    if (!g_jniUtils) g_jniUtils = (*env)->NewGlobalRef(env, cls);
    if (!job->server[0]) {
        free(job->server);
        job->server = strdup(g_httpsBase);
    }
    pthread_mutex_unlock(&g_lock);
    if (!job->server || pthread_create(&t, NULL, init_thread, job) != 0) {
        free_job(job);
        return -1;
    }
    pthread_detach(t);
    return 0;
}

JNIEXPORT jint JNICALL FN(init)(JNIEnv *env, jclass cls, jobject ctx, jstring appId, jstring appKey,
                                jstring channel, jstring sdkVersion, jstring serverUrl, jstring dbDir, jstring proxy) {
    init_job_t *job = calloc(1, sizeof *job);
    if (!job) return -1;
    jstring pkg = NULL;
    if (ctx) {
        jclass ctxCls = (*env)->GetObjectClass(env, ctx);
        jmethodID m = (*env)->GetMethodID(env, ctxCls, "getPackageName", "()Ljava/lang/String;");
        if (m) pkg = (jstring) (*env)->CallObjectMethod(env, ctx, m);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    }
    job->appId = cstr(env, appId);
    job->appKey = cstr(env, appKey);
    job->channel = cstr(env, channel);
    job->sdkVersion = cstr(env, sdkVersion);
    job->server = cstr(env, serverUrl);
    job->pkg = cstr(env, pkg);
    job->dbDir = cstr(env, dbDir);
    job->proxy = cstr(env, proxy);
    return start_init(env, cls, job);
}

JNIEXPORT jint JNICALL FN(initSimple)(JNIEnv *env, jclass cls, jstring appId, jstring appKey, jstring appSecret,
                                      jstring channel, jstring openUdid, jstring dbDir, jstring proxy) {
    (void) appSecret;
    (void) openUdid;
    init_job_t *job = calloc(1, sizeof *job);
    if (!job) return -1;
    job->simple = 1;
    job->appId = cstr(env, appId);
    job->appKey = cstr(env, appKey);
    job->channel = cstr(env, channel);
    job->sdkVersion = strdup("");
    job->server = strdup("");
    job->pkg = strdup("");
    job->dbDir = cstr(env, dbDir);
    job->proxy = cstr(env, proxy);
    return start_init(env, cls, job);
}
