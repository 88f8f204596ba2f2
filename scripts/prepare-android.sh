#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (their classes onto the class path) and runs Debian's aapt
# once over the app's res and every AAR's res: R.java for each package and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-target}
mkdir -p "$target/classes" "$target/test-classes" "$target/aars" "$target/generated-sources/aapt"

res_args=()
packages=(com.torvetec.common)

unpack() { # $1: aar, $2: classes dir
    local aar=$1 dir
    dir="$target/aars/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt 1 can't read aapt2's <id name="x"/>.
        if [ -d "$dir/res" ]; then
            grep -rl '<id name=' "$dir/res" | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' || true
        fi
    fi
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2"
    done
    if [ "$2" = "$target/classes" ]; then
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    return 0
}

for aar in $(tr ':' ' ' < "$target/aars-main.txt"); do unpack "$aar" "$target/classes"; done
for aar in $(tr ':' ' ' < "$target/aars-test.txt"); do unpack "$aar" "$target/test-classes"; done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_" --extra-packages "$extra"
