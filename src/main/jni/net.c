/* HTTP/1.1 POST over plain sockets, or over TLS with OpenSSL when the URL is https. */
#define _GNU_SOURCE
#include "gamesdk.h"

#include <arpa/inet.h>
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#include <openssl/err.h>
#include <openssl/ssl.h>
#include <openssl/x509v3.h>

#define TIMEOUT_SECONDS 15
#define MAX_REPLY (8 * 1024 * 1024)

int buf_add(buf_t *b, const void *p, size_t n) {
    if (b->len + n + 1 > b->cap) {
        size_t cap = b->cap ? b->cap : 1024;
        while (cap < b->len + n + 1) cap *= 2;
        char *d = realloc(b->data, cap);
        if (!d) return -1;
        b->data = d;
        b->cap = cap;
    }
    memcpy(b->data + b->len, p, n);
    b->len += n;
    b->data[b->len] = 0;
    return 0;
}

int buf_adds(buf_t *b, const char *s) {
    return buf_add(b, s ? s : "", s ? strlen(s) : 0);
}

int buf_add_xml(buf_t *b, const char *s) {
    for (; s && *s; s++) {
        const char *e = *s == '<' ? "&lt;" : *s == '>' ? "&gt;" : *s == '&' ? "&amp;"
                      : *s == '"' ? "&quot;" : *s == '\'' ? "&apos;" : NULL;
        if (e ? buf_adds(b, e) : buf_add(b, s, 1)) return -1;
    }
    return 0;
}

/* A connection: the socket and, for https, its TLS session. */
typedef struct {
    int fd;
    SSL_CTX *ctx;
    SSL *ssl;
} conn_t;

static int conn_write(conn_t *c, const char *p, size_t n) {
    while (n > 0) {
        int w = c->ssl ? SSL_write(c->ssl, p, (int) n) : (int) send(c->fd, p, n, MSG_NOSIGNAL);
        if (w <= 0) return -1;
        p += w;
        n -= (size_t) w;
    }
    return 0;
}

static int conn_read(conn_t *c, char *p, size_t n) {
    return c->ssl ? SSL_read(c->ssl, p, (int) n) : (int) recv(c->fd, p, n, 0);
}

static int tcp_connect(const char *host, const char *port, char *err, size_t errLen) {
    struct addrinfo hints, *res, *ai;
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    int rc = getaddrinfo(host, port, &hints, &res);
    if (rc != 0) {
        snprintf(err, errLen, "cannot resolve %s: %s", host, gai_strerror(rc));
        return -1;
    }
    int fd = -1;
    for (ai = res; ai && fd < 0; ai = ai->ai_next) {
        fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd < 0) continue;
        struct timeval tv = {TIMEOUT_SECONDS, 0};
        setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
        setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
        if (connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) {
            close(fd);
            fd = -1;
        }
    }
    freeaddrinfo(res);
    if (fd < 0) snprintf(err, errLen, "cannot connect to %s:%s", host, port);
    return fd;
}

/* Takes "host:port" out of the proxy text AppUtils.getWifiProxy gives (" name/1.2.3.4:8080"). */
static int parse_proxy(const char *proxy, char *host, size_t hostLen, char *port, size_t portLen) {
    while (*proxy == ' ') proxy++;
    const char *colon = strrchr(proxy, ':');
    if (!colon || colon == proxy || !colon[1]) return -1;
    const char *start = proxy, *end = colon, *slash = memchr(proxy, '/', (size_t) (colon - proxy));
    if (slash) {
        if (slash == proxy) start = slash + 1; else end = slash;
    }
    if (end <= start || (size_t) (end - start) >= hostLen) return -1;
    memcpy(host, start, (size_t) (end - start));
    host[end - start] = 0;
    snprintf(port, portLen, "%s", colon + 1);
    return 0;
}

/* Sends CONNECT through the proxy and reads its answer up to the blank line. */
static int proxy_tunnel(int fd, const char *host, const char *port) {
    char req[600], resp[1024];
    size_t n = 0;
    snprintf(req, sizeof req, "CONNECT %s:%s HTTP/1.1\r\nHost: %s:%s\r\n\r\n", host, port, host, port);
    if (send(fd, req, strlen(req), MSG_NOSIGNAL) < 0) return -1;
    while (n < sizeof resp - 1) {
        if (recv(fd, resp + n, 1, 0) != 1) return -1;
        resp[++n] = 0;
        if (n >= 4 && strcmp(resp + n - 4, "\r\n\r\n") == 0) break;
    }
    return strncmp(resp, "HTTP/1.", 7) == 0 && strncmp(resp + 8, " 200", 4) == 0 ? 0 : -1;
}

static int tls_start(conn_t *c, const char *host, char *err, size_t errLen) {
    c->ctx = SSL_CTX_new(TLS_client_method());
    if (!c->ctx) goto fail;
    SSL_CTX_set_default_verify_paths(c->ctx);
    SSL_CTX_set_verify(c->ctx, SSL_VERIFY_PEER, NULL);
    c->ssl = SSL_new(c->ctx);
    if (!c->ssl) goto fail;
    unsigned char ip[16];
    if (inet_pton(AF_INET, host, ip) == 1 || inet_pton(AF_INET6, host, ip) == 1) {
        X509_VERIFY_PARAM_set1_ip_asc(SSL_get0_param(c->ssl), host);
    } else {
        SSL_set_tlsext_host_name(c->ssl, host);
        SSL_set1_host(c->ssl, host);
    }
    SSL_set_fd(c->ssl, c->fd);
    if (SSL_connect(c->ssl) == 1) return 0;
fail:;
    unsigned long e = ERR_get_error();
    long verify = c->ssl ? SSL_get_verify_result(c->ssl) : X509_V_OK;
    snprintf(err, errLen, "TLS handshake with %s failed: %s", host, verify != X509_V_OK
             ? X509_verify_cert_error_string(verify) : e ? ERR_reason_error_string(e) : "connection closed");
    ERR_clear_error();
    return -1;
}

/* Decodes a chunked body in place; returns its new length or -1. */
static long dechunk(char *p, size_t n) {
    size_t in = 0, out = 0;
    for (;;) {
        char *end;
        unsigned long size = strtoul(p + in, &end, 16);
        char *crlf = strstr(end, "\r\n");
        if (end == p + in || !crlf) return -1;
        in = (size_t) (crlf - p) + 2;
        if (size == 0) return (long) out;
        if (in + size > n) return -1;
        memmove(p + out, p + in, size);
        out += size;
        in += size + 2;
        if (in > n) return -1;
    }
}

/* Splits the raw response into status and body (reply), handling Content-Length and chunked. */
static int parse_response(buf_t *raw, buf_t *reply, char *err, size_t errLen) {
    char *hdrEnd = raw->data ? strstr(raw->data, "\r\n\r\n") : NULL;
    int status = 0;
    if (!hdrEnd || sscanf(raw->data, "HTTP/%*d.%*d %d", &status) != 1) {
        snprintf(err, errLen, "no HTTP response");
        return -1;
    }
    *hdrEnd = 0;
    char *body = hdrEnd + 4;
    size_t bodyLen = raw->len - (size_t) (body - raw->data);
    for (char *line = strstr(raw->data, "\r\n"); line; line = strstr(line + 2, "\r\n")) {
        char *h = line + 2;
        if (strncasecmp(h, "Content-Length:", 15) == 0) {
            size_t cl = strtoul(h + 15, NULL, 10);
            if (cl < bodyLen) bodyLen = cl;
        } else if (strncasecmp(h, "Transfer-Encoding:", 18) == 0 && strcasestr(h, "chunked")) {
            long dl = dechunk(body, bodyLen);
            if (dl < 0) {
                snprintf(err, errLen, "bad chunked body");
                return -1;
            }
            bodyLen = (size_t) dl;
        }
    }
    if (buf_add(reply, body, bodyLen)) return -1;
    return status;
}

int http_post(const char *baseUrl, const char *path, const char *proxy, const char *headers,
              const char *body, buf_t *reply, char *err, size_t errLen) {
    char host[256], port[16], prefix[512] = "";
    int tls;
    const char *p;
    if (strncasecmp(baseUrl, "https://", 8) == 0) { tls = 1; p = baseUrl + 8; }
    else if (strncasecmp(baseUrl, "http://", 7) == 0) { tls = 0; p = baseUrl + 7; }
    else { snprintf(err, errLen, "bad server url: %s", baseUrl); return -1; }
    size_t hl = strcspn(p, ":/");
    if (hl == 0 || hl >= sizeof host) { snprintf(err, errLen, "bad server url: %s", baseUrl); return -1; }
    memcpy(host, p, hl);
    host[hl] = 0;
    p += hl;
    if (*p == ':') {
        size_t pl = strcspn(++p, "/");
        if (pl == 0 || pl >= sizeof port) { snprintf(err, errLen, "bad server url: %s", baseUrl); return -1; }
        memcpy(port, p, pl);
        port[pl] = 0;
        p += pl;
    } else {
        strcpy(port, tls ? "443" : "80");
    }
    snprintf(prefix, sizeof prefix, "%s", p);
    size_t plen = strlen(prefix);
    if (plen && prefix[plen - 1] == '/') prefix[plen - 1] = 0;

    char proxyHost[256], proxyPort[16];
    int viaProxy = proxy && *proxy && parse_proxy(proxy, proxyHost, sizeof proxyHost, proxyPort, sizeof proxyPort) == 0;
    conn_t c = {-1, NULL, NULL};
    c.fd = viaProxy ? tcp_connect(proxyHost, proxyPort, err, errLen) : tcp_connect(host, port, err, errLen);
    if (c.fd < 0) return -1;
    int status = -1;
    buf_t req = {0}, raw = {0};
    if (viaProxy && tls && proxy_tunnel(c.fd, host, port) != 0) {
        snprintf(err, errLen, "proxy %s:%s refused the tunnel", proxyHost, proxyPort);
        goto done;
    }
    if (tls && tls_start(&c, host, err, errLen) != 0) goto done;

    char len[32];
    snprintf(len, sizeof len, "%zu", strlen(body));
    int absolute = viaProxy && !tls; /* a plain-http proxy wants the absolute URL */
    if (buf_adds(&req, "POST ") || (absolute && (buf_adds(&req, "http://") || buf_adds(&req, host)
        || buf_adds(&req, ":") || buf_adds(&req, port))) || buf_adds(&req, prefix) || buf_adds(&req, path)
        || buf_adds(&req, " HTTP/1.1\r\nHost: ") || buf_adds(&req, host) || buf_adds(&req, ":") || buf_adds(&req, port)
        || buf_adds(&req, "\r\nContent-Length: ") || buf_adds(&req, len) || buf_adds(&req, "\r\nConnection: close\r\n")
        || buf_adds(&req, headers) || buf_adds(&req, "\r\n") || buf_adds(&req, body)) {
        snprintf(err, errLen, "out of memory");
        goto done;
    }
    if (conn_write(&c, req.data, req.len) != 0) {
        snprintf(err, errLen, "cannot send the request");
        goto done;
    }
    char chunk[8192];
    int n;
    while ((n = conn_read(&c, chunk, sizeof chunk)) > 0) {
        if (raw.len + (size_t) n > MAX_REPLY || buf_add(&raw, chunk, (size_t) n)) {
            snprintf(err, errLen, "reply too large");
            goto done;
        }
    }
    status = parse_response(&raw, reply, err, errLen);
done:
    if (c.ssl) { SSL_shutdown(c.ssl); SSL_free(c.ssl); }
    if (c.ctx) SSL_CTX_free(c.ctx);
    close(c.fd);
    free(req.data);
    free(raw.data);
    return status;
}
