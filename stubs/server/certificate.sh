#!/usr/bin/env bash
# Part of the server stand-in: makes its certificate once per build folder. keystore.p12 holds the
# stand-in's key and a self-signed certificate for localhost, the fixed API hosts and the map
# provider's directions host (Route Genius); truststore.p12
# holds that certificate alone, and the test run trusts it (javax.net.ssl.trustStore in pom.xml).
# Arguments: the folder to write to, the keytool to use.
set -euo pipefail
dir=$1 keytool=$2
# the names the certificate holds; a change of them makes it anew
san=dns:localhost,dns:*.api.fitness-app.example,dns:*.fitness-platform.example,dns:restapi.amap.com
[ -f "$dir/truststore.p12" ] && [ "$(cat "$dir/names" 2>/dev/null)" = "$san" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/keystore.p12" "$dir/stand-in.cer" "$dir/truststore.p12" "$dir/truststore.p12.tmp"
"$keytool" -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in \
  -ext SAN="$san" \
  -keystore "$dir/keystore.p12" -storetype PKCS12 -storepass stand-in -keypass stand-in
"$keytool" -exportcert -alias stand-in -keystore "$dir/keystore.p12" -storepass stand-in -file "$dir/stand-in.cer"
"$keytool" -importcert -noprompt -alias stand-in -file "$dir/stand-in.cer" \
  -keystore "$dir/truststore.p12.tmp" -storetype PKCS12 -storepass stand-in
mv "$dir/truststore.p12.tmp" "$dir/truststore.p12"
echo "$san" > "$dir/names"
