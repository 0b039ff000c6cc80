#!/usr/bin/env bash
# Starts the app under Robolectric: the launcher Activity, or the one named (e.g. Home), prints the
# texts on its screen and writes target/screen-<Activity>.png (see AppLauncher).
set -euo pipefail
cd "$(dirname "$0")"
bash build.sh -q -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dactivity="${1:-}"
