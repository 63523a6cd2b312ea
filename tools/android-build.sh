#!/usr/bin/env bash
# The build's Android step, run by Maven at generate-sources (exec-maven-plugin):
# unpacks every AAR that Maven resolved (target/aar-files.txt) into target/aars and its jars into
# target/classes, patches the AARs' resources so that Debian's aapt (v1) reads them, runs aapt to make
# R for com.belvitia and the packages named in tools/r-packages.txt, and writes the file through which
# Robolectric finds the manifest and the resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
exec python3 tools/android_build.py
