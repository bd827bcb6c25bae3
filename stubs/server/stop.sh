#!/bin/sh
# Stops the backend stand-in started by stubs/server/start.sh (the process in its pid file, if it is still that server).
cd "$(dirname "$0")/../.."
PID=$(cat target/stub-server.pid 2>/dev/null) || exit 0
if ps -p "$PID" -o args= 2>/dev/null | grep -q StubServer; then
  kill "$PID"
  for i in $(seq 1 50); do kill -0 "$PID" 2>/dev/null || break; sleep 0.1; done
fi
rm -f target/stub-server.pid
