#!/usr/bin/env bash
# Builds and tests the app: installs Debian's aapt and android-framework-res when missing, then runs
# Maven (default goal: test). Extra arguments go to Maven.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO="sudo"
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq --no-install-recommends aapt android-framework-res >/dev/null
fi
exec mvn -B "${@:-test}"
