@echo off
rem Stand-in for the Cygwin start script. The window only keeps this path in config.cfg and checks
rem that the file can be read; nothing runs it.
