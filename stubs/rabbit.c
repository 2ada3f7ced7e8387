void rabbit(void) {}
