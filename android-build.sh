#!/usr/bin/env bash
# Build step that Maven runs (pom.xml, generate-sources): unpacks the AARs that copy-dependencies
# put under target/aars, puts their classes where the class path reaches them (main ones in
# target/classes, test ones in target/test-classes), and compiles the app's resources with every
# AAR's, and the assets, with aapt into target/resources.ap_ and the R classes of each package.
set -euo pipefail
cd "$(dirname "$0")"
res=(-S src/main/res)
packages=()

unpack() { # $1: the AARs' folder, $2: where their classes go
    mkdir -p "$2"
    for aar in $(find "target/aars/$1" -name '*.aar' | sort); do
        dir="target/aar/${aar#target/aars/}"
        dir="${dir%.aar}"
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
        if [ "$1" = main ]; then
            if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}

unpack main target/classes
unpack test target/test-classes
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
