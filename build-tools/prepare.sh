#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied
# to target/aars, puts their classes in target/classes, links the resources with aapt (R for the app
# and every library package, plus the resource package Robolectric reads), and builds the native
# keys stand-in (stubs/keys) for this machine.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-config/com/android/tools" "$T/native" "$T/res-empty"

resdirs=() packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null
    # kotlinc finds a library's top-level functions (liveData, lifecycleScope, inject, ...) through these.
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true; }
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null; done
    if [ -d "$dir/res" ]; then
      # aapt 1 reads neither <id name="X"/> nor format= on android: attrs inside declare-styleable.
      find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e '/<attr name="android:lStar"\/>/d'
      # and it wants an id declared before a layout refers to it.
      find "$dir/res" -name '*.xml' -path '*layout*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"

# android:lStar (API 31, androidx.core 1.8's colour state lists) is unknown to API 29: its styleable
# index is answered by the core's own lStar attribute, which the library's classes also read.
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 -r sed -i -E \
  's#^(\s*public static (final )?int ColorStateListItem_)lStar( ?= ?[0-9]+;)#&\n\1android_lStar\3#'

cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=com.evlenor.postermaker
PROPS

JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
lib="$T/native/libkeys.so"
if [ ! -f "$lib" ] || [ stubs/keys/keys.c -nt "$lib" ]; then
  gcc -shared -fPIC -O2 -o "$lib" -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" stubs/keys/keys.c
fi

# The build compiles src/main/java through a tree of links that leaves out the first commit's files
# that don't compile yet (build-tools/waiting.txt, one path under src/main/java a line; README).
rm -rf "$T/src-main" && mkdir -p "$T/src-main"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') | sort \
  | comm -23 - <(grep -v '^#' build-tools/waiting.txt | sed '/^$/d' | sort) | while read -r f; do
  mkdir -p "$T/src-main/$(dirname "$f")"
  ln -s "$(pwd)/src/main/java/$f" "$T/src-main/$f"
done
