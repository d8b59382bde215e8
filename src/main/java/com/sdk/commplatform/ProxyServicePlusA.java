package com.sdk.commplatform;

/**
 * A second host for plug-in services, so that one (the user trace) runs and stops apart from those
 * under ProxyService.
 */
public class ProxyServicePlusA extends ProxyService {
}
