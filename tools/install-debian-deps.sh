#!/bin/sh
# Debian packages the Maven build needs: aapt (R classes + resource table) and the framework resources it links against;
# iperf3, which the IperfNative stand-in runs for the iperf jobs and their tests; ping for the gateway ping.
set -e
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ] \
    && command -v iperf3 >/dev/null 2>&1 && command -v ping >/dev/null 2>&1; then exit 0; fi
SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO apt-get update -qq
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res iperf3 iputils-ping >/dev/null
aapt version
