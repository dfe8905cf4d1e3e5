/*
 * Integer result codes: 0 and 1 for failure and success, plus two socket status codes.
 */
package com.belvelor.videocall.constants;

public class ResponseCodes {
    public static final int FAILURE = 0;
    public static final int SUCCESS = 1;
    public static final int SOCKET_CONNECTED = 1001;
    public static final int READY_TO_CONNECT = 1002;
}
