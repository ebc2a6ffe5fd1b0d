#!/usr/bin/env python3
"""Writes the compiler excludes of pom.xml from target/not-buildable.txt (../shared/buildable.py's output)."""
import re
files = sorted(l.strip().replace('src/main/java/', '', 1) for l in open('target/not-buildable.txt') if l.strip())
pom = open('pom.xml').read()
body = ''.join(f'            <exclude>{f}</exclude>\n' for f in files)
pom = re.sub(r'(<!-- not-buildable:begin -->\n).*?(\s*<!-- not-buildable:end -->)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(files), 'excludes')
