#!/usr/bin/env bash
# Starts the backend stand-in (server.py) on port 443 unless something listens there already, trusts
# the certificate it presents, and prints the JVM options that send the app to it.
# Usage: stubs/server/start.sh [build dir, default target]; files go to <build dir>/stand-in.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
out=$(mkdir -p "${1:-$here/../../target}/stand-in" && cd "${1:-$here/../../target}/stand-in" && pwd)
names=courier-backend.example,server.example,mobile.example,docs.courier-service.example
up() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }

if ! up; then
  if [ ! -f "$out/key.pem" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=courier-backend.example \
      -addext "subjectAltName=DNS:${names//,/,DNS:}" \
      -keyout "$out/key.pem" -out "$out/cert.pem" 2>/dev/null
  fi
  setsid python3 "$here/server.py" "$out/cert.pem" "$out/key.pem" >"$out/server.log" 2>&1 </dev/null &
  echo $! >"$out/server.pid"
  for _ in $(seq 100); do up && break; sleep 0.1; done
  up || { cat "$out/server.log" >&2; exit 1; }
fi

# A server started by an earlier build keeps its own certificate: trust the one actually served.
openssl s_client -connect 127.0.0.1:443 -servername courier-backend.example </dev/null 2>/dev/null \
  | openssl x509 >"$out/served.pem"
rm -f "$out/truststore.p12"
keytool -importcert -noprompt -alias stand-in -file "$out/served.pem" \
  -keystore "$out/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
echo "-Djdk.net.hosts.file=$here/hosts -Djavax.net.ssl.trustStore=$out/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit"
