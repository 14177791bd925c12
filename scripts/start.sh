#!/usr/bin/env bash
# Start command: starts the stand-in backend as a process on this machine (port 8080, which the string
# api_base_url names), opens the app's launcher, LoginActivity, under Robolectric and prints what it shows;
# its arguments go to Maven, so -Dlogin=e-mail:password signs in and prints the home screen too.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" server.StubServer 8080 &
server=$!
trap 'kill $server' EXIT
sleep 2
mvn -q -B surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
