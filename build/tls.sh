#!/usr/bin/env bash
# Run from the repo root. Makes what lets the app reach the local backend stand-in (stubs/server) on every
# host name the code uses: target/tls/hosts (for -Djdk.net.hosts.file), a local CA (ca.p12, ca.pem), the
# server's keystore server.p12 (certificate signed by the CA, every host in its SAN) and the trust store
# trust.p12 holding the CA. Password: changeit. Nothing is remade while the host list is unchanged.
set -euo pipefail
out=target/tls
pw=changeit
mkdir -p "$out"

hosts=$(grep -rhoE 'https?://[A-Za-z0-9.-]+' src/main/java stubs 2>/dev/null | sed -E 's#^https?://##' \
    | grep -E '[A-Za-z]' | grep -vx localhost | tr 'A-Z' 'a-z' | sort -u)
list=$(printf 'localhost\n%s\n' "$hosts")

if [ -f "$out/hostlist" ] && [ "$(cat "$out/hostlist")" = "$list" ] \
    && [ -f "$out/server.p12" ] && [ -f "$out/trust.p12" ] && [ -f "$out/ca.pem" ] && [ -f "$out/hosts" ]; then
    exit 0
fi

rm -f "$out"/ca.p12 "$out"/ca.pem "$out"/server.p12 "$out"/server.csr "$out"/server.pem "$out"/trust.p12 "$out"/hostlist
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "127.0.0.1 $h"; done; } > "$out/hosts"
san=$(echo "$list" | sed 's/^/dns:/' | paste -sd, -)

kt() { local log; log=$(keytool -storetype PKCS12 -storepass "$pw" -keypass "$pw" "$@" 2>&1) || { echo "$log" >&2; exit 1; }; }
kt -genkeypair -keystore "$out/ca.p12" -alias ca -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=Stub Backend Local CA" -ext bc:c
kt -exportcert -rfc -keystore "$out/ca.p12" -alias ca -file "$out/ca.pem"
kt -genkeypair -keystore "$out/server.p12" -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost"
kt -certreq -keystore "$out/server.p12" -alias server -file "$out/server.csr"
kt -gencert -keystore "$out/ca.p12" -alias ca -infile "$out/server.csr" -outfile "$out/server.pem" -rfc -validity 3650 \
    -ext "SAN=$san" -ext ku:c=digitalSignature,keyEncipherment -ext eku=serverAuth
kt -importcert -noprompt -keystore "$out/server.p12" -alias ca -file "$out/ca.pem"
kt -importcert -keystore "$out/server.p12" -alias server -file "$out/server.pem"
kt -importcert -noprompt -keystore "$out/trust.p12" -alias ca -file "$out/ca.pem"
rm -f "$out/server.csr" "$out/server.pem"
echo "$list" > "$out/hostlist"
echo "tls.sh: $(echo "$hosts" | wc -l) hosts, keystores in $out"
