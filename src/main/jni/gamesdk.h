/* Shared declarations of the SDK's native core (libgamesdk-jni). */
#ifndef GAMESDK_H
#define GAMESDK_H

#include <stddef.h>

/* A growable byte buffer; data is always NUL-terminated. */
typedef struct {
    char *data;
    size_t len;
    size_t cap;
} buf_t;

int buf_add(buf_t *b, const void *p, size_t n);
int buf_adds(buf_t *b, const char *s);
/* Appends s with the five XML special characters escaped. */
int buf_add_xml(buf_t *b, const char *s);

/*
 * POSTs body to baseUrl + path (http or https, optionally through an HTTP proxy "host:port")
 * with the given extra header lines (each ending in CRLF). On success returns the HTTP status
 * and fills reply with the decoded body; on failure returns -1 and writes a reason to err.
 */
int http_post(const char *baseUrl, const char *path, const char *proxy, const char *headers,
              const char *body, buf_t *reply, char *err, size_t errLen);

#endif
