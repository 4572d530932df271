#!/usr/bin/env bash
# Starts the app in its host (Robolectric) as a launcher would, then runs the given steps.
# Example: bash build/start.sh launch wait:9000 tap:ivLanguageSelect tap:tvStart back
# Prints each screen's activity and texts; screenshots go to target/start/.
cd "$(dirname "$0")/.."
rm -rf target/start
exec mvn -B -q --no-transfer-progress test -Dtest=StartCommand -Dsurefire.failIfNoSpecifiedTests=false -Dstart.steps="$*"
