#!/bin/sh
# Starts the backend stand-in (stubs/server) on 127.0.0.1:443 (and plain HTTP on :80): compiles it into target/, makes its TLS key once
# (target/stub-tls/stub.p12; the app JVM trusts target/stub-tls/trust.p12), runs it in the background.
set -e
cd "$(dirname "$0")/../.."
OUT=target/stub-server TLS=target/stub-tls PASS=changeit
GSON=${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar}
[ -f "$GSON" ] || mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.8.5 >/dev/null
mkdir -p "$OUT" "$TLS"
javac -nowarn -encoding UTF-8 -cp "$GSON" -d "$OUT" stubs/server/*.java
if [ ! -f "$TLS/stub.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=webapi.example" \
    -ext "SAN=dns:webapi.example,dns:api.service.example,dns:dcr-service.example,dns:connectapi.example,dns:files.storage.example,dns:attachments.example,dns:dashboard.example,dns:help.example,dns:crm.demo.example,dns:localhost,ip:127.0.0.1" \
    -keystore "$TLS/stub.p12" -storetype PKCS12 -storepass $PASS -keypass $PASS >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore "$TLS/stub.p12" -storepass $PASS -rfc -file "$TLS/stub.pem" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$TLS/stub.pem" -keystore "$TLS/trust.p12" -storetype PKCS12 -storepass $PASS >/dev/null 2>&1
fi
sh stubs/server/stop.sh
nohup java -cp "$OUT:$GSON" StubServer "$PWD" 443 "$TLS/stub.p12" $PASS > target/stub-server.log 2>&1 &
echo $! > target/stub-server.pid
for i in $(seq 1 100); do
  if grep -q "^stub server on" target/stub-server.log 2>/dev/null; then
    echo "stub server running (pid $(cat target/stub-server.pid), log target/stub-server.log)"; exit 0; fi
  kill -0 "$(cat target/stub-server.pid)" 2>/dev/null || break
  sleep 0.2
done
echo "stub server did not start; see target/stub-server.log" >&2; cat target/stub-server.log >&2; exit 1
