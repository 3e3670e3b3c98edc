#!/usr/bin/env bash
# Installs what the build needs besides Java 17 and Maven: Debian's aapt, the API 29
# framework-res.apk it links against, and unzip (tools/prepare.sh unpacks the AARs with it).
set -euo pipefail
if command -v aapt >/dev/null && command -v unzip >/dev/null \
    && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
apt-get update
apt-get install -y aapt android-framework-res unzip
