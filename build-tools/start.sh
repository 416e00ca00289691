#!/usr/bin/env bash
# Starts the program as its host does: builds, then Robolectric launches the launcher activity
# against the local stand-in server (started in-process on a free loopback port), prints the
# screen's texts and writes target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
