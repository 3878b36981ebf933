#!/usr/bin/env bash
# Starts the stand-in carworld server (stubs/CarworldServer.java) on 127.0.0.1, then opens the
# app's launcher activity under Robolectric against it and prints what the first screen shows.
# PORT picks the server's port (default 8091).
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8091}
java stubs/CarworldServer.java "$port" stubs/carworld-data.txt &
server=$!
trap 'kill $server' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do kill -0 $server; sleep 0.2; done
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "-Dcarworld.url=http://127.0.0.1:$port/carworld"
