#!/usr/bin/env bash
# Starts the app under Robolectric as its host does (Application, then the launcher activity) and writes a PNG of its window.
# usage: ./screenshot.sh [activity class] [output dir]
#   defaults: the manifest's launcher activity, target/   -> target/BoardMoneyMainActivity.png
set -euo pipefail
activity="${1:-}"
out="$(realpath -m "${2:-$(dirname "$0")/target}")"
cd "$(dirname "$0")"
mvn -B -q test -Dtest=ScreenshotTest -Dscreen.activity="$activity" -Dscreenshot.dir="$out"
