#!/usr/bin/env bash
# Builds the app and runs every test (arguments go on to Maven); installs Debian's aapt,
# android-framework-res and unzip first where the machine lacks them.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip
fi
mvn -B test "$@"
