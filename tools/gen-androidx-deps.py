#!/usr/bin/env python3
"""Regenerate the flat dependency lists of androidx-deps/pom.xml and androidx-test-deps/pom.xml.

Run it (python3 tools/gen-androidx-deps.py) only when you change a version below; the build itself does not need it.
Maven can't use androidx POMs transitively: they name AARs without <type>aar</type> (Maven then asks for a .jar
that does not exist), pin siblings with version ranges like [1.7.6] (Central's maven-metadata.xml for androidx is
incomplete, so ranges fail), and keep their version alignment in Gradle module metadata only. So this script
lets Maven collect POMs only (dependency:tree -Dverbose), re-runs it pinning each artifact to the HIGHEST version
asked for (as Gradle would), aligns whole androidx groups, and writes one flat list with <type> taken from each
POM's <packaging> and every transitive dependency excluded.
"""
import re, subprocess, os, sys, json
M2 = os.path.expanduser('~/.m2/repository')
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
WORK = os.path.join(ROOT, 'target', 'gen-androidx-deps')
KOTLIN = '2.2.21'
COMPOSE = '1.7.6'
FORCED = {  # ga -> version (forced, like a BOM + strict)
 'org.jetbrains.kotlin:kotlin-stdlib': KOTLIN,
 'org.jetbrains.kotlin:kotlin-stdlib-jdk7': KOTLIN,
 'org.jetbrains.kotlin:kotlin-stdlib-jdk8': KOTLIN,
 'org.jetbrains.kotlin:kotlin-stdlib-common': KOTLIN,
}
for g, arts in {
 'androidx.compose.runtime': ['runtime', 'runtime-saveable'],
 'androidx.compose.ui': ['ui', 'ui-geometry', 'ui-graphics', 'ui-text', 'ui-unit', 'ui-util', 'ui-test', 'ui-test-junit4', 'ui-tooling-preview'],
 'androidx.compose.foundation': ['foundation', 'foundation-layout'],
 'androidx.compose.animation': ['animation', 'animation-core'],
 'androidx.compose.material': ['material-ripple', 'material-icons-core', 'material-icons-extended'],
}.items():
    for a in arts:
        FORCED[f'{g}:{a}'] = COMPOSE
        FORCED[f'{g}:{a}-android'] = COMPOSE
FORCED['androidx.compose.ui:ui-test-manifest'] = COMPOSE
FORCED['androidx.compose.material3:material3'] = '1.3.1'
FORCED['org.robolectric:nativeruntime-dist-compat'] = '1.0.19'
# groups whose artifacts Gradle aligns to one version (androidx publishes these constraints only in Gradle metadata)
ALIGN = ('androidx.lifecycle', 'androidx.activity', 'androidx.savedstate', 'androidx.core', 'androidx.room',
         'androidx.sqlite', 'androidx.collection', 'androidx.arch.core')
FORCED['androidx.compose.material3:material3-android'] = '1.3.1'

MAIN_ROOTS = [
 ('androidx.compose.runtime', 'runtime-android', COMPOSE, 'aar'),
 ('androidx.compose.ui', 'ui-android', COMPOSE, 'aar'),
 ('androidx.compose.foundation', 'foundation-android', COMPOSE, 'aar'),
 ('androidx.compose.material3', 'material3-android', '1.3.1', 'aar'),
 ('androidx.activity', 'activity-compose', '1.9.3', 'aar'),
 ('androidx.lifecycle', 'lifecycle-viewmodel-android', '2.8.7', 'aar'),
 ('androidx.room', 'room-runtime', '2.8.4', 'aar'),
 ('androidx.datastore', 'datastore-preferences', '1.1.1', 'jar'),
 ('androidx.work', 'work-runtime-ktx', '2.9.1', 'aar'),
 ('com.google.dagger', 'hilt-android', '2.51.1', 'aar'),
 ('androidx.navigation', 'navigation-compose', '2.8.5', 'aar'),
 ('androidx.hilt', 'hilt-navigation-compose', '1.2.0', 'aar'),
 ('androidx.lifecycle', 'lifecycle-viewmodel-compose-android', '2.8.7', 'aar'),
 ('androidx.lifecycle', 'lifecycle-runtime-compose-android', '2.8.7', 'aar'),
 ('androidx.compose.material', 'material-icons-extended-android', COMPOSE, 'aar'),
 ('androidx.appcompat', 'appcompat', '1.7.0', 'aar'),
 ('com.mikepenz', 'aboutlibraries-core-android', '11.2.3', 'aar'),
 ('androidx.preference', 'preference', '1.2.1', 'aar'),
]
TEST_ROOTS = [
 ('androidx.compose.ui', 'ui-test-junit4-android', COMPOSE, 'aar'),
]
ROBO = [('org.robolectric', 'robolectric', '4.18.1', 'jar')]

def vkey(v):
    return [int(x) if x.isdigit() else -1 for x in re.split(r'[.\-]', v)] 

def write_pom(path, roots, pins):
    dm = ''.join(f'<dependency><groupId>{ga.split(":")[0]}</groupId><artifactId>{ga.split(":")[1]}</artifactId><version>{v}</version>{"<type>aar</type>" if t=="aar" else ""}</dependency>\n'
                 for ga, v in sorted(pins.items()) for t in ('jar', 'aar'))
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>\n' for g, a, v, t in roots)
    open(path, 'w').write(f'''<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>gen</groupId><artifactId>gen</artifactId><version>1</version><packaging>pom</packaging>
<dependencyManagement><dependencies>{dm}</dependencies></dependencyManagement>
<dependencies>{deps}</dependencies></project>''')

LINE = re.compile(r'^[|+\\\- ]*\(?([\w.\-]+):([\w.\-]+):(\w+):(?:[\w.\-]+:)?([^:\s]+):(\w+)(.*)$')
def tree(roots, pins, tag):
    d = os.path.join(WORK, tag); os.makedirs(d, exist_ok=True)
    write_pom(d + '/pom.xml', roots, pins)
    out = d + '/tree.txt'
    r = subprocess.run(['mvn', '-B', '-q', '-f', d + '/pom.xml', 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree',
                        '-Dverbose', '-DoutputFile=' + out], capture_output=True, text=True)
    if r.returncode:
        msg = r.stdout + r.stderr
        found = re.findall(r'([\w.\-]+):([\w.\-]+):(?:jar|aar|pom):([\[\]\w.\-,]+)', msg)
        if 'version conflict' not in msg and 'No versions available' not in msg or not found:
            print(msg[-4000:]); sys.exit(1)
        req = {}
        for g, a, v in found:
            req.setdefault(f'{g}:{a}', set()).add(v.strip('[]').split(',')[0])
        print('conflict; pinning', sorted(req))
        return req, None

    req, chosen = {}, {}
    for line in open(out).read().splitlines()[1:]:
        m = LINE.match(line.strip())
        if not m: print('??', line); continue
        g, a, t, v, scope, rest = m.groups()
        ga = f'{g}:{a}'
        vs = [v] + re.findall(r'version managed from ([^;)\s]+)', rest) + re.findall(r'omitted for conflict with ([^;)\s]+)', rest)
        for x in vs:
            x = x.strip('[]()').split(',')[0]
            if x: req.setdefault(ga, set()).add(x)
        if not line.strip().lstrip('|+\\- ').startswith('('):
            chosen[ga] = (v, t)
    return req, chosen

def closure(roots, tag):
    pins = dict(FORCED)
    for i in range(40):
        req, chosen = tree(roots, pins, tag)
        new = dict(pins) if chosen is None else dict(FORCED)
        if chosen is None:
            for ga, vs in req.items():
                if ga not in FORCED: new[ga] = max(vs | ({pins[ga]} if ga in pins else set()), key=vkey)
            pins = new; continue
        for ga, vs in req.items():
            if ga not in FORCED: new[ga] = max(vs, key=vkey)
        gmax = {}
        for ga, v in new.items():
            g = ga.split(':')[0]
            if g in ALIGN and vkey(v) > vkey(gmax.get(g, '0')): gmax[g] = v
        for ga in list(new):
            g = ga.split(':')[0]
            if g in gmax and ga not in FORCED: new[ga] = gmax[g]
        if new == pins: return pins, chosen
        pins = new
    raise SystemExit('no fixpoint')

def packaging(g, a, v):
    p = f'{M2}/{g.replace(".", "/")}/{a}/{v}/{a}-{v}.pom'
    s = open(p).read()
    m = re.search(r'<packaging>(\w+)</packaging>', s)
    pk = m.group(1) if m else 'jar'
    kmp_root = bool(re.search(rf'<artifactId>{re.escape(a)}-(android|jvm)</artifactId>', s))
    return pk, kmp_root

SKIP = {'org.jetbrains.kotlin:kotlin-stdlib-common'}  # no jar since Kotlin 2.x
def flat(chosen):
    res = {}
    for ga, (v, t) in chosen.items():
        g, a = ga.split(':')
        pk, root = packaging(g, a, v)
        if root or ga in SKIP: continue
        res[ga] = (v, 'aar' if pk == 'aar' else 'jar')
    return res


all_pins, all_chosen = closure(MAIN_ROOTS + TEST_ROOTS + ROBO, 'all')
FORCED.update(all_pins)  # resolve the sub-graphs with the global versions
_, main_chosen = closure(MAIN_ROOTS, 'main')
_, test_chosen = closure(MAIN_ROOTS + TEST_ROOTS, 'test')
_, robo_chosen = closure(ROBO, 'robo')
mainf = flat(main_chosen)
testf = {k: v for k, v in flat(test_chosen).items() if k not in mainf}
robof = flat(robo_chosen)
for ga, (v, t) in robof.items():
    if t == 'aar' and ga not in mainf: testf[ga] = (v, t)
overlap = {ga: v for ga, v in robof.items() if ga in mainf or ga in testf}
def frag(d):
    return ''.join(f'    <dependency><groupId>{ga.split(":")[0]}</groupId><artifactId>{ga.split(":")[1]}</artifactId><version>{v}</version>'
                   + ('<type>aar</type>' if t == 'aar' else '') + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n'
                   for ga, (v, t) in sorted(d.items()))
def write(module, d):
    p = os.path.join(ROOT, module, 'pom.xml')
    s = open(p).read()
    s = re.sub(r'(<!-- BEGIN GENERATED[^>]*-->\n).*?(\s*<!-- END GENERATED -->)', lambda m: m.group(1) + frag(d).rstrip('\n') + m.group(2), s, flags=re.S)
    open(p, 'w').write(s)
write('androidx-deps', mainf)
write('androidx-test-deps', testf)
print('wrote', len(mainf), 'main and', len(testf), 'test dependencies')
print('pin these in the parent dependencyManagement (Robolectric brings them too):')
for ga, (v, t) in sorted(overlap.items()):
    print(f'  {ga}:{v}' + (' (aar)' if t == 'aar' else ''))
