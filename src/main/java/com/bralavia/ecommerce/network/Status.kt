package com.bralavia.ecommerce.network

enum class Status {
    SUCCESS,
    /** The server answered with an API error; screens show the first of apiErrors. */
    API_ERROR,
    UNAUTHORIZED,
    NO_CONNECTION,
    SERVER_DOWN,
    VERSION_UPDATE,
    SESSION_EXPIRED,
    ERROR_UNKNOWN
}
